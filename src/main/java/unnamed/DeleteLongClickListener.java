/*
 * Runnable that empties the item list of its AlarmLogDialog and binds the adapter again, so the
 * list shows nothing.
 */
package unnamed;

/**
 * Releasing the held delete button empties the list shown, as the log is now deleted.
 */
class DeleteLongClickListener implements Runnable {
	final AlarmLogDialog owner;

	DeleteLongClickListener(AlarmLogDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void run() {
		this.owner.items.clear();
		this.owner.bindAdapter();
	}
}

/*
 * Runnable bound to one AlarmLogDialog; each run only asks that dialog to refresh.
 */
package unnamed;

/**
 * Holding the delete button of the alarm log deletes the log on the panel and asks for it again.
 */
class DeleteClickListener implements Runnable {
	final AlarmLogDialog owner;

	DeleteClickListener(AlarmLogDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void run() {
		this.owner.requestRefresh();
	}
}

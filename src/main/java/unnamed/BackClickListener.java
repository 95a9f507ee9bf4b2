/*
 * A Runnable for the alarm log's back button; close() posts the dismissal to the main thread.
 */
package unnamed;

/**
 * The back button of the alarm log closes the dialog.
 */
class BackClickListener implements Runnable {
	final AlarmLogDialog owner;

	BackClickListener(AlarmLogDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void run() {
		this.owner.close();
	}
}

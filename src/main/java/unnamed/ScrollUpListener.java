/*
 * A Runnable that selects the row above the first visible row of the dialog's list.
 */
package unnamed;

class ScrollUpListener implements Runnable {
	final AlarmLogDialog owner;

	@Override
	public void run() {
		// Moves the list one item back, stopping at the first item.
		int pos = this.owner.itemList.getFirstVisiblePosition() - 1;
		// At the top, -1 becomes 0.
		if (pos < 0)
			pos = 0;
		this.owner.itemList.setSelection(pos);
	}

	ScrollUpListener(AlarmLogDialog dialog) {
		this.owner = dialog;
	}
}

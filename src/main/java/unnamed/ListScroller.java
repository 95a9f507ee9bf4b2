/*
 * Runnable that moves the dialog's list one row down, for example from first visible row 4 to row
 * 5, but never past items.size().
 */
package unnamed;

class ListScroller implements Runnable {
	final AlarmLogDialog owner;

	@Override
	public void run() {
		int pos = this.owner.itemList.getFirstVisiblePosition() + 1;
		if (pos > this.owner.items.size())
			pos = this.owner.items.size();
		this.owner.itemList.setSelection(pos);
	}

	ListScroller(AlarmLogDialog dialog) {
		this.owner = dialog;
	}
}

/*
 * Runnable that forwards to its Scheduler's runTask with the index fixed at construction.
 */
package unnamed;

class IndexedTask implements Runnable {
	final Scheduler owner;
	final int index;

	IndexedTask(Scheduler owner, int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void run() {
		owner.runTask(index);
	}
}

/*
 * Resets its Scheduler by zeroing state, cancelling tasks, then emptying and resetting the queue,
 * with onReset() called last.
 */
package unnamed;

class SchedulerResetTask implements Runnable {
	final Scheduler owner;

	SchedulerResetTask(Scheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.state = 0; 
		owner.cancelTasks(); 
		owner.queue.clear(); 
		owner.queue.reset(); 
		owner.onReset();
	}
}

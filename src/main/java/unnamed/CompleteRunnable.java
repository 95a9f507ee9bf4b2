/*
 * Under future.lock, signals the stored listener if one is set; the listener must be a
 * TaskUtils.AwaitListener, or the cast throws ClassCastException.
 */
package unnamed;

final class CompleteRunnable implements Runnable {
  private final TaskCompletionListener future;

  CompleteRunnable(TaskCompletionListener future) {
    this.future = future;
  }

  @Override
  public final void run() {
    synchronized (future.lock) {
      if (future.listener != null) {
        ((TaskUtils.AwaitListener) future.listener).signal();
      }
    }
  }
}

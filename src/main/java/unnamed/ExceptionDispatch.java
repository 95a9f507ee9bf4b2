/*
 * Reports a task's failure: run holds the owner's lock, checks the task's exception for null and
 * passes it to the owner's listener, doing nothing when no listener is set.
 */
package unnamed;

final class ExceptionDispatch implements Runnable {
    private final FailureListenerHolder owner;
    private final Task source;

    ExceptionDispatch(FailureListenerHolder owner, Task source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                Exception exception = this.source.getException();
                HashUtil.checkNotNull(exception);
                this.owner.listener.onFailure(exception);
            }
        }
    }
}

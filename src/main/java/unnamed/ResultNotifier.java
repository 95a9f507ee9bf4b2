/*
 * Delivers a ResultHolder's result to the Dispatcher's listener when run, reading and calling the
 * listener under the dispatcher's lock; with no listener set the result is dropped.
 */
package unnamed;

final class ResultNotifier implements Runnable {
    private final Dispatcher owner;
    private final ResultHolder result;

    ResultNotifier(Dispatcher owner, ResultHolder result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized(this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(this.result.getResult());
            }
        }

    }
}

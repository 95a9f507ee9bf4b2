/*
 * Passes a task to a listener on the given executor. a() acts only when task.e() is true. It
 * returns early if the listener has been cleared, and otherwise queues a ResultNotifier.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class Dispatcher<TResult> implements d3<TResult> {
    final Object lock = new Object();
    /**
     * Checked under lock. A null value suppresses notification.
     */
    ResultListener<? super TResult> listener;
    private final Executor executor;

    public Dispatcher(@NonNull Executor executor, @NonNull ResultListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void a(@NonNull Q2<TResult> task) {
        if (task.e()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new ResultNotifier(this, task));
        }
    }
}

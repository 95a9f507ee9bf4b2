/*
 * Task listener that, once the task passes its c() check and a listener is still attached, gives a
 * CompleteRunnable for itself to the executor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class TaskCompletionListener<TResult> implements d3<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    CompletionSource listener;

    public TaskCompletionListener(@NonNull Executor executor, @NonNull CompletionSource listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void a(@NonNull Q2<TResult> task) {
        if (task.c()) {
            // listener is read under lock, and null means it was cleared, so nothing is scheduled.
            // execute runs outside the lock.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            this.executor.execute(new CompleteRunnable(this));
        }
    }
}

/*
 * Blocks the calling thread until a Task finishes, then returns its outcome. await refuses the
 * main thread and returns at once for a task that is already complete. Otherwise it registers one
 * AwaitListener for success, cancel and failure, and whichever callback fires counts down the
 * one-count latch, freeing the waiting thread. getResult then maps the final state: the result on
 * success, CancellationException on cancel, or ExecutionException wrapping the task's exception.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.zzb;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class TaskUtils {
  public static <TResult> TResult await(@NonNull Task<TResult> task)
      throws InterruptedException, ExecutionException {
    if (zzb.zza()) {
      throw new IllegalStateException("Must not be called on the main application thread");
    }
    HashUtil.requireNonNull(task, "Task must not be null");
    if (task.isComplete()) {
      return getResult(task);
    }
    AwaitListener awaitListener = new AwaitListener(null);
    // One listener object is cast to each interface it gets through TaskListener, and all three
    // callbacks run on ListenerExecutors.defaultExecutor.
    task.addOnSuccessListener(ListenerExecutors.defaultExecutor, (ResultListener) awaitListener);
    task.addOnCanceledListener(ListenerExecutors.defaultExecutor, (CancelListener) awaitListener);
    task.addOnFailureListener(ListenerExecutors.defaultExecutor, (CompletionSource) awaitListener);
    awaitListener.awaitLatch();
    return getResult(task);
  }

  private static <TResult> TResult getResult(@NonNull Task<TResult> task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }
    if (task.isCanceled()) {
      throw new CancellationException("Task is already canceled");
    }
    throw new ExecutionException(task.getException());
  }

  static final class AwaitListener implements TaskListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * signal covers the cancel path; CompleteRunnable calls it while holding the task's lock.
     */
    public final void signal() {
      latch.countDown();
    }

    public final void onFailure(@NonNull Exception e) {
      latch.countDown();
    }

    public final void onSuccess(Object obj) {
      latch.countDown();
    }

    // Bloquea hasta que alguno de los listeners libere el latch.
    public final void awaitLatch() throws InterruptedException {
      latch.await();
    }

    private AwaitListener() {}

    AwaitListener(SyntheticMarker marker) {
      this();
    }
  }

  interface TaskListener<T> extends CompletionSource, CancelListener, ResultListener<T> {}
}

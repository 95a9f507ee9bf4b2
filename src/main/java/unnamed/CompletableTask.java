/*
 * One-shot task result that completes exactly once, with either a value or an exception, guarded
 * by a private lock. The set methods throw if the task has already completed, while the try
 * variants return false. Each successful completion notifies the listener queue only after the
 * lock is released. Each listener registration wraps the listener with its executor, queues it,
 * then re-checks completion, so a listener added late is still notified.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class CompletableTask<TResult> extends Q2<TResult> {
   private final Object lock = new Object();
   private final ListenerQueue<TResult> listeners = new ListenerQueue<>();
   /**
    * Set once by whichever completion method wins the race under lock; never reset.
    */
   private boolean completed;
   /**
    * volatile because c() reads it without taking the lock.
    */
   private volatile boolean cancelled;
   @Nullable
   private TResult result;
   private Exception exception;

   public final void setException(@NonNull Exception e) {
      HashUtil.checkNotNull((Object) e, (Object) "Exception must not be null");
      synchronized (this.lock) {
         if (this.completed) {
            throw TaskStateErrors.alreadyComplete(this);
         }
         this.completed = true;
         this.exception = e;
      }

      // Notification runs outside the synchronized block, so listener work never executes while
      // the lock is held.
      this.listeners.notifyListeners(this);
   }

   /**
    * checkState rejects an incomplete task first; cancellation is checked before the exception,
    * and a completed task with null result and no exception returns null.
    */
   @Override
   public final TResult b() {
      synchronized (this.lock) {
         HashUtil.checkState(this.completed, "Task is not yet complete");
         if (this.cancelled) {
            throw new CancellationException("Task is already canceled.");
         } else {
            if (this.exception != null) {
               throw new FailedTaskException(this.exception);
            }
            return this.result;
         }
      }
   }

   public final void setResult(@Nullable TResult result) {
      synchronized (this.lock) {
         if (this.completed) {
            throw TaskStateErrors.alreadyComplete(this);
         }
         this.completed = true;
         this.result = result;
      }

      this.listeners.notifyListeners(this);
   }

   /**
    * Only notifies if completion already happened; otherwise the later completion call does the
    * notifying.
    */
   private final void notifyListenersIfComplete() {
      synchronized (this.lock) {
         if (!this.completed) {
            return;
         }
      }

      this.listeners.notifyListeners(this);
   }

   @Override
   @NonNull
   public final Q2<TResult> a(@NonNull M2<TResult> listener) {
      // Registers through the executor overload with S2.a and returns this for chaining.
      this.a(S2.a, listener);
      return this;
   }

   @Override
   @NonNull
   public final Q2<TResult> a(@NonNull Executor executor, @NonNull CompletionSource listener) {
      ListenerQueue<TResult> queue = this.listeners;
      g3.a(executor);
      queue.addListener(new TaskCompletionListener(executor, listener));
      // Queueing before this check means a listener added after completion is still notified here,
      // and one added before completion is covered by the completer's own notify.
      this.notifyListenersIfComplete();
      return this;
   }

   @Override
   @NonNull
   public final Q2<TResult> a(@NonNull Executor executor, @NonNull M2<TResult> listener) {
      ListenerQueue<TResult> queue = this.listeners;
      g3.a(executor);
      queue.addListener(new CompletionDispatcher(executor, listener));
      this.notifyListenersIfComplete();
      return this;
   }

   @Override
   @NonNull
   public final Q2<TResult> a(@NonNull Executor executor, @NonNull N2 listener) {
      ListenerQueue<TResult> queue = this.listeners;
      g3.a(executor);
      queue.addListener(new FailureDispatcher(executor, listener));
      this.notifyListenersIfComplete();
      return this;
   }

   @Override
   @NonNull
   public final Q2<TResult> a(@NonNull Executor executor, @NonNull ResultListener<? super TResult> listener) {
      ListenerQueue<TResult> queue = this.listeners;
      g3.a(executor);
      queue.addListener(new Dispatcher(executor, listener));
      this.notifyListenersIfComplete();
      return this;
   }

   @Override
   @Nullable
   public final Exception a() {
      synchronized (this.lock) {
         return this.exception;
      }
   }

   /**
    * Like setException, but a task that is already complete yields false instead of a throw; a
    * null exception still throws.
    */
   public final boolean trySetException(@NonNull Exception e) {
      HashUtil.checkNotNull((Object) e, (Object) "Exception must not be null");
      synchronized (this.lock) {
         if (this.completed) {
            return false;
         } else {
            this.completed = true;
            this.exception = e;
         }
      }

      this.listeners.notifyListeners(this);
      return true;
   }

   public final boolean trySetResult(@Nullable TResult result) {
      synchronized (this.lock) {
         if (this.completed) {
            return false;
         } else {
            this.completed = true;
            this.result = result;
         }
      }

      this.listeners.notifyListeners(this);
      return true;
   }

   @Override
   public final boolean c() {
      return this.cancelled;
   }

   @Override
   public final boolean d() {
      synchronized (this.lock) {
         return this.completed;
      }
   }

   /**
    * Success needs all three conditions; a completed task whose result is null still counts as
    * successful.
    */
   @Override
   public final boolean e() {
      boolean successful;
      synchronized (this.lock) {
         if (this.completed && !this.cancelled && this.exception == null) {
            successful = true;
         } else {
            successful = false;
         }
      }

      return successful;
   }
}

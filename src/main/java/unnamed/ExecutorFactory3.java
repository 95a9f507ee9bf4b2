/*
 * Builds executors whose tasks run on a fixed number of threads made by the caller's thread
 * factory. Every returned executor is wrapped so that callers cannot reconfigure it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ExecutorFactory3
implements ExecutorFactory2 {
    ExecutorFactory3(EmptyHolder emptyHolder) {
    }

    @NonNull
    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int n) {
        // The requested size n is not used, so this always yields a single-thread pool. The
        // trailing 9 arrives as n2, which newPooledExecutor does not read.
        return this.newPooledExecutor(1, threadFactory, 9);
    }

    @NonNull
    @Override
    public final ScheduledExecutorService newScheduledExecutor(int n, ThreadFactory threadFactory, int n2) {
        // Always one core thread, whatever n is; n2 is not read.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }

    @NonNull
    @Override
    public final ExecutorService newPooledExecutor(int n, ThreadFactory threadFactory, int n2) {
        // Core and maximum size are both n, so with the unbounded LinkedBlockingQueue extra tasks
        // wait in the queue instead of starting new threads. For example, n=1 runs tasks one at a
        // time in submission order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads exit after 60 idle seconds, so an idle pool ends up holding no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}

/*
 * Builds executors on a fixed pool whose threads all time out after 60 idle seconds. Callers get
 * an unconfigurable view of the pool, and the single-argument overload yields a one-thread pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolFactory implements ExecutorFactory {
    ThreadPoolFactory(EmptyHolder parameters) {
    }

    @Override
    public final ExecutorService newExecutor(int maxThreads, ThreadFactory threadFactory, int timeoutSeconds) {
        // Core and maximum size are both maxThreads with an unbounded queue, so extra tasks wait
        // rather than being rejected; e.g. with 4 threads, a fifth task queues.
        ThreadPoolExecutor service = new ThreadPoolExecutor(maxThreads, maxThreads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads end after 60 idle seconds, so an unused pool holds no threads.
        service.allowCoreThreadTimeOut(true);
        // The wrapper stops callers from casting back to ThreadPoolExecutor and changing pool
        // settings.
        return Executors.unconfigurableExecutorService(service);
    }

    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int timeoutSeconds) {
        return newExecutor(1, threadFactory, timeoutSeconds);
    }
}

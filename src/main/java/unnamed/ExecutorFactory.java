/*
 * Keeps executor creation in one place: callers pick a pool of up to maxThreads or a single
 * thread, built on the given thread factory with a timeout in seconds.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors of a pool size, or of one thread, on the given thread factory.
 */
interface ExecutorFactory {
    ExecutorService newExecutor(int maxThreads, ThreadFactory threadFactory, int timeoutSeconds);

    ExecutorService newExecutor(ThreadFactory threadFactory, int timeoutSeconds);
}

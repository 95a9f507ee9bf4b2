package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Parameter order differs: newExecutor takes the thread factory first, while the other two take
 * size first and add a priority.
 */
public interface ExecutorFactory2 {

    /**
     * Creates a new {@link ExecutorService} instance.
     */
    public ExecutorService newExecutor(ThreadFactory threadFactory, int size);

    /**
     * Creates a new {@link ScheduledExecutorService} instance.
     */
    public ScheduledExecutorService newScheduledExecutor(int size, ThreadFactory threadFactory, int priority);

    /**
     * Creates a new pooled {@link ExecutorService} instance.
     */
    public ExecutorService newPooledExecutor(int size, ThreadFactory threadFactory, int priority);
}

/*
 * Holds one process-wide ExecutorFactory2, created once at class load and returned by getDefault.
 */
package unnamed;

public final class DefaultInstanceHolder
{
    private static volatile ExecutorFactory2 instance;

    static {
        DefaultInstanceHolder.instance = new ExecutorFactory3(null);
    }

    public static ExecutorFactory2 getDefault() {
        return DefaultInstanceHolder.instance;
    }
}

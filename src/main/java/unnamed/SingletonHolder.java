/*
 * Holds a shared null resolver and a volatile singleton; DEFAULT_INSTANCE is declared first so
 * that instance is non-null when it is initialized.
 */
package unnamed;

public final class SingletonHolder
{
    public static final KeyValueFactory NULL_RESOLVER = new NullResolver();
    private static final SingletonHolder DEFAULT_INSTANCE = new SingletonHolder();

    private static volatile SingletonHolder instance = DEFAULT_INSTANCE;

    protected SingletonHolder() {}

    public static SingletonHolder getInstance() {
        return SingletonHolder.instance;
    }
}

/*
 * Both create overloads ignore their arguments and return null, so callers get no resource.
 */
package unnamed;

final class NullResolver implements KeyValueFactory
{
    @Override
    public final CloseableResource create(final String s) {
        return null;
    }
    
    @Override
    public final CloseableResource create(final String s, final int n) {
        return null;
    }
}

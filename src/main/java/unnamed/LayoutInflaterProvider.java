/*
 * Supplies, on each get, a ContextInflater that wraps the LayoutInflater for the host wrapper's
 * base context, passing false as its flag.
 */
package unnamed;

import android.view.LayoutInflater;

final class LayoutInflaterProvider extends FunctionBase implements ResultSupplier
{
    final ViewPumpContextWrapper host;

    @Override
    public Object get() {
        Object companion = ContextInflater.companion;
        final LayoutInflater inflater = LayoutInflater.from(host.getBaseContext());
        // Fails fast if no inflater is returned.
        Intrinsics.checkNotNull(inflater, "LayoutInflater.from(baseContext)");
        return new ContextInflater(inflater, host, false);
    }

    LayoutInflaterProvider(final ViewPumpContextWrapper wrapper) {
        super(0);
        this.host = wrapper;
    }
}

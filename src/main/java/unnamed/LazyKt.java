/*
 * Builds kotlin.Lazy values from a ResultSupplier. SYNCHRONIZED and PUBLICATION are passed on to
 * Kotlin's own lazy, while NONE uses LazyValue. The overload without a mode uses Kotlin's default
 * lazy, which is synchronized. A null mode or initializer is rejected by NullChecks before
 * anything is built.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class LazyKt {

    public static final <T> Lazy<T> lazy(SyncMode mode, ResultSupplier<? extends T> initializer) {
        NullChecks.checkParameterNotNull(mode, "mode");
        NullChecks.checkParameterNotNull(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return (Lazy<T>) kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer::get);
            case PUBLICATION:
                return (Lazy<T>) kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer::get);
            case NONE:
                // NONE does not go through Kotlin's lazy; the supplier is handed to LazyValue as
                // it is.
                return (Lazy<T>) new LazyValue(initializer);
            default:
                // Reached only for a SyncMode constant that has no case above.
                throw new SessionException();
        }
    }

    public static final <T> Lazy<T> lazy(ResultSupplier<? extends T> initializer) {
        NullChecks.checkParameterNotNull(initializer, "initializer");
        return (Lazy<T>) kotlin.LazyKt.lazy(initializer::get);
    }
}

/*
 * Computes a value on the first getValue call, caches it and drops the supplier. The
 * UNINITIALIZED_VALUE sentinel lets a null result be cached as well. Serialization swaps this
 * object for a ValueHolder with the computed value, which forces the computation.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import java.io.Serializable;

/**
 * Lazy Value class
 */
public final class LazyValue<T> implements Lazy<T>, Serializable {
    private  ResultSupplier<? extends T> initializer;
    private Object value;

    public LazyValue(ResultSupplier<? extends T> supplier) {
        NullChecks.checkParameterNotNull(supplier, "initializer");
        this.initializer = supplier;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    /**
     * Serialization calls this hook, so the value is computed before it is written.
     */
    private final Object writeReplace() {
        return new ValueHolder<>(getValue());
    }

    public boolean isInitialized() {
        return value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        Object tempValue = this.value;

        if (tempValue == UNINITIALIZED_VALUE.INSTANCE) {
            ResultSupplier<? extends T> supplier = initializer;
            if (supplier == null) {
                NullChecks.throwNpe();
                throw null;
            }
            tempValue = supplier.get();
            this.value = tempValue;
            // Clearing the supplier releases it once it is no longer needed.
            initializer = null;
        }

        return (T) tempValue;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

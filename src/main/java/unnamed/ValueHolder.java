package unnamed;

import kotlin.Lazy;

import java.io.Serializable;

/**
 * Immutable {@link Lazy} that holds a single value.
 *
 * @param <T> The type of value.
 */
public final class ValueHolder<T> implements Lazy<T>, Serializable {

    /**
     * Only the reference is fixed. A mutable held object can still change.
     */
    private final T value;

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(value);
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /** The value is given at construction, so it is always initialized. */
    @Override
    public boolean isInitialized() {
        return true;
    }

}

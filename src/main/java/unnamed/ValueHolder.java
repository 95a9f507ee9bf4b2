package unnamed;

import java.io.Serializable;

/**
 * Immutable {@link ValueProvider} that holds a single value.
 *
 * @param <T> The type of value.
 */
public final class ValueHolder<T> implements ValueProvider<T>, Serializable {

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

}

package unnamed;

import com.google.gson.JsonElement;

public final class EmptyValue extends JsonElement {

    /** The singleton instance of EmptyValue. Guaranteed non-null. */
    public static final EmptyValue INSTANCE = new EmptyValue();

    /**
     * Creates a new instance of EmptyValue.
     *
     * @deprecated Use {@link EmptyValue#INSTANCE} instead.
     */
    @Deprecated
    public EmptyValue() {}

    /** There is only one null value, so a copy is the same value. */
    @Override
    public EmptyValue deepCopy() {
        return INSTANCE;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal, since the deprecated public constructor can still create new
        // ones besides INSTANCE.
        return obj == this || obj instanceof EmptyValue;
    }

    @Override
    public int hashCode() {
        // The hash is constant for every instance, which keeps it consistent with equals.
        return EmptyValue.class.hashCode();
    }
}

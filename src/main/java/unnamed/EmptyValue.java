package unnamed;

public final class EmptyValue extends W3 {

    /** The singleton instance of EmptyValue. Guaranteed non-null. */
    public static final EmptyValue INSTANCE = new EmptyValue();

    /**
     * Creates a new instance of EmptyValue.
     *
     * @deprecated Use {@link EmptyValue#INSTANCE} instead.
     */
    @Deprecated
    public EmptyValue() {}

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

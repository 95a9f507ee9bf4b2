/*
 * Holds one JSON primitive, a Boolean, Number or String, as a Gson JsonElement and converts it on
 * request. Every constructor rejects null, so value is never null. The getAs methods use Number
 * conversions for numbers and parse the text of strings. equals compares two integral numbers by
 * long value, any other pair of numbers by double value, and everything else by the stored
 * object's equals.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class PrimitiveValue extends JsonElement {
    private final Object value;

    public PrimitiveValue(Boolean bool) {
        if (bool == null) throw new NullPointerException();
        value = bool;
    }

    public PrimitiveValue(Number number) {
        if (number == null) throw new NullPointerException();
        value = number;
    }

    public PrimitiveValue(String string) {
        if (string == null) throw new NullPointerException();
        value = string;
    }

    /** The value is immutable, so the copy is this same instance. */
    @Override
    public PrimitiveValue deepCopy() {
        return this;
    }

    /**
     * A Boolean value makes the cast fail with ClassCastException.
     */
    public Number getAsNumber() {
        // A String value is wrapped in a LazilyParsedNumber instead of being parsed at this point.
        return value instanceof String ? new LazilyParsedNumber((String) value): (Number) value;
    }

    @Override
    public String getAsString() {
        if (isNumber()) return getAsNumber().toString();
        else if (isBoolean()) return ((Boolean) value).toString();
        return (String) value;
    }

    /**
     * Text yields true only for "true" in any letter case, so a number always gives false.
     */
    public boolean getAsBoolean() {
        if (value instanceof Boolean) return ((Boolean) value).booleanValue();
        else return Boolean.parseBoolean(getAsString());
    }

    public double getAsDouble() {
        return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    /**
     * Numbers narrow through intValue, so 3.9 gives 3; text must parse as an int or
     * NumberFormatException is thrown, which happens for any Boolean value.
     */
    public int getAsInt() {
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    public long getAsLong() {
        return value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    private static boolean isIntegral(PrimitiveValue primitive) {
        if(primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            // LazilyParsedNumber, Double, Float and BigDecimal are not in this list, so they take
            // the double path in equals and hashCode.
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
        } else return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj != null && this.getClass() == obj.getClass()) {
            PrimitiveValue thatPrimitive = (PrimitiveValue) obj;
            if(this.value != null) {
                if(isIntegral(this) && isIntegral(thatPrimitive))
                    return this.getAsNumber().longValue() == thatPrimitive.getAsNumber().longValue();
                else if(value instanceof Number && thatPrimitive.value instanceof Number) {
                    double a = this.getAsNumber().doubleValue();
                    double b = thatPrimitive.getAsNumber().doubleValue();
                    // NaN never equals itself with ==, so two NaN values are matched explicitly;
                    // Integer 1 and Double 1.0 reach this branch and compare equal.
                    return a == b || (Double.isNaN(a) && Double.isNaN(b));
                } else return this.value.equals(thatPrimitive.value);
            } else return thatPrimitive.value == null;
        }
        else return false;
    }

    @Override
    public int hashCode() {
        if (this.value == null) return 31;
        if (isIntegral(this)) {
            long value = this.getAsNumber().longValue();
            // The high 32 bits are folded into the low ones by XOR, as Long.hashCode does.
            return (int)(value >>> 32 ^ value);
        } else {
            if(this.value instanceof Number) {
                // The double's bit pattern is folded the same way.
                long value = Double.doubleToLongBits(this.getAsNumber().doubleValue());
                return (int)(value >>> 32 ^ value);
            } else return this.value.hashCode();
        }
    }
}

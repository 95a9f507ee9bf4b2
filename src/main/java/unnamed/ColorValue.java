/*
 * Holds one color as four int channels (red, green, blue, white) and fills them from either of two
 * Ice stream types in the same fixed order. Equality compares all four channels, and the hash
 * mixes a type-id string with the same four channels, so equal values hash alike.
 */
package unnamed;

import Ice.InputStream;

import java.io.Serializable;

public class ColorValue
        implements Cloneable, Serializable {
    public ColorValue() {
    }

    public ColorValue(final int red, final int green, final int blue, final int white) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.white = white;
    }

    /**
     * Reads four ints in the order red, green, blue, white, which is not the field declaration
     * order; the writer must use this order or channels land in the wrong fields.
     */
    public void readFromStream(final InputStream istr) {
        this.red = istr.readInt();
        this.green = istr.readInt();
        this.blue = istr.readInt();
        this.white = istr.readInt();
    }

    /**
     * Same channel order as readFromStream, with each channel read through readInt().
     */
    public void readFromMessage(final IceInternal.BasicStream stream) {
        this.red = stream.readInt();
        this.green = stream.readInt();
        this.blue = stream.readInt();
        this.white = stream.readInt();
    }

    /**
     * @see Object#equals
     */
    @Override
    public boolean equals(final Object rhs) {
        if (this == rhs) {
            return true;
        }
        // r stays null for null or any non-ColorValue argument, so those cases fall through to
        // false; instanceof also lets subclasses compare equal.
        ColorValue r = null;
        if ((rhs instanceof ColorValue)) {
            r = (ColorValue) rhs;
        }

        if (r != null) {
            if (this.red != r.red) {
                return false;
            }
            if (this.green != r.green) {
                return false;
            }
            if (this.blue != r.blue) {
                return false;
            }
            if (this.white != r.white) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * @see Object#hashCode
     */
    @Override
    public int hashCode() {
        // Starts from 5381, adds the type-id string and then the channels in read order.
        int h_ = 5381;
        h_ = IceInternal.HashUtil.hashAdd(h_, "::Z41::Color");
        h_ = IceInternal.HashUtil.hashAdd(h_, this.red);
        h_ = IceInternal.HashUtil.hashAdd(h_, this.green);
        h_ = IceInternal.HashUtil.hashAdd(h_, this.blue);
        h_ = IceInternal.HashUtil.hashAdd(h_, this.white);
        return h_;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copies the four int fields; because the class implements Cloneable, this call does
            // not throw and the catch is not reached.
            o = super.clone();
        } catch ( final CloneNotSupportedException ex) {
        }
        return o;
    }

    public int blue;
    public int green;
    public int red;
    public int white;

    /**
     * Fixed so that changing fields does not alone make earlier serialized instances unreadable.
     */
    public static final long serialVersionUID = -4486913616887533928L;
}

/*
 * Value type pairing two ints, group and index, that is read from either Ice stream type and
 * written to a BasicStream, always group first. Copies and comparisons go by value: equals and
 * hashCode use exactly these two fields, so equal ids always hash alike.
 */
package unnamed;

import Ice.InputStream;
import IceInternal.HashUtil;

import java.io.Serializable;

public class BoxId implements Cloneable, Serializable {

    public int group;

    public int index;

    public BoxId() {
    }

    public BoxId(int group, int index) {
        this.group = group;
        this.index = index;
    }

    public void readFrom(InputStream stream) {
        this.group = stream.readInt();
        this.index = stream.readInt();
    }

    public void readFrom(IceInternal.BasicStream stream) {
        this.group = stream.readInt();
        this.index = stream.readInt();
    }

    /**
     * The stream carries the two ints without names, so this write order must stay the same as the
     * order both readFrom methods use.
     */
    public void writeTo(IceInternal.BasicStream stream) {
        stream.writeInt(this.group);
        stream.writeInt(this.index);
    }

    public static final long serialVersionUID = 7478708582034751274L;

    @Override
    public Object clone() {
        Object o = null;
        // BoxId implements Cloneable, so super.clone does not throw and the catch is never
        // reached. The field-by-field copy is complete because both fields are ints.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public boolean equals(java.lang.Object rhs) {
        if (this == rhs) {
            return true;
        }
        BoxId r = null;
        if (rhs instanceof BoxId) {
            r = (BoxId) rhs;
        }

        if (r != null) {
            if (this.group != r.group) {
                return false;
            }
            if (this.index != r.index) {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode() {
        int h_ = 5381;
        h_ = HashUtil.hashAdd(h_, "::Z41::BoxId");
        h_ = HashUtil.hashAdd(h_, this.group);
        h_ = HashUtil.hashAdd(h_, this.index);
        return h_;
    }
}

/*
 * Mirrors an Ice communication struct. readFrom fills the six fields from a stream, and equals and
 * hashCode both use every field, with the payload compared by content.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Class-mapping object for Ice_CommObject.
 */
public class CommObject implements Cloneable, Serializable {


    /**
     * Fixes the version of the serialized form; changing it makes instances serialized earlier
     * unreadable.
     */
    public static final long serialVersionUID = -5228418210846977973L;
    
    /**
     * Identifier of the CommObject
     */
    public int id;

    /**
     * Kind of the CommObj contents
     */
    public short kind;

    /**
     * Object's flags
     */
    public short flags;

    /**
     * Object's level
     */
    public short level;

    /**
     * Binary CommObject contents (opaque value)
     */
    public byte[] payload;

    /**
     * Object label.
     */
    public String label;


    /**
     * Reads object from a Stream.
     *
     * @param in Input stream being read.
     **/
    public void readFrom(IceInternal.BasicStream in) {

        // Fields are read in declaration order, which must match the order the sender wrote them
        // in.
        id = in.readInt();
        kind = in.readShort();
        flags = in.readShort();
        level = in.readShort();
        payload = in.readByteSeq();
        label = in.readString();
    }


    @Override
    public int hashCode() {

        // Starts from 5381 and mixes in the type id before the fields.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Z41::CommObj");
        __h = IceInternal.HashUtil.hashAdd(__h, id);
        __h = IceInternal.HashUtil.hashAdd(__h, kind);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, level);
        // The array is mixed by hand as h*33 xor Arrays.hashCode(payload); for example, h = 10
        // gives 330, which stays 330 for a null payload because its hash is 0.
        __h = ((__h << 5) + __h) ^ Arrays.hashCode(payload);
        __h = IceInternal.HashUtil.hashAdd(__h, label);
        return __h;
    }


    /*
     * Clones the Current Object
     */
    @Override
    public Object clone() {

        Object o = null;

        try {

            // Object.clone copies fields shallowly, so the clone and the original share one
            // payload array; the catch cannot run because the class is Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {

        }

        return o;
    }


    @Override
    public boolean equals(Object rhs) {

        if (this == rhs) {

            return true;
        }

        CommObject r = null;
        if (rhs instanceof CommObject) {

            r = (CommObject) rhs;
        }

        if (r != null) {

            if (id != r.id) {

                return false;
            }

            if (kind != r.kind) {

                return false;
            }

            if (flags != r.flags) {

                return false;
            }

            if (level != r.level) {

                return false;
            }

            // Compares by content; two null payloads count as equal.
            if (!java.util.Arrays.equals(payload, r.payload)) {

                return false;
            }

            // Null-safe: the labels match when both are null or are equal strings.
            if (label != r.label && (label == null || r.label == null || !label.equals(r.label))) {

                return false;
            }

            return true;
        }
        return false;
    }
}

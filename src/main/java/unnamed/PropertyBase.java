/*
 * Base for typed properties whose equality and hash depend on their PropertyType alone, except
 * that two KVP properties are also compared by message type.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLKVP;

public class PropertyBase {
    protected PropertyType type;

    public PropertyBase(PropertyType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object propertyL) {
        if (this == propertyL)
            return true;
        if (!(propertyL instanceof PropertyBase)) {
            return false;
        }
        PropertyBase propertyL2 = (PropertyBase) propertyL;
        // Two KVP properties are equal only when their message types match. The casts require
        // every KVP-typed instance to be a PropertyLKVP.
        if (this.getType() == PropertyType.KVP && propertyL2.getType() == PropertyType.KVP) {
            return ((PropertyLKVP) this).getMessageType().equals(((PropertyLKVP) propertyL2).getMessageType());
        }
        return this.getType() == propertyL2.getType();
    }

    public PropertyType getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Hashing by type alone gives equal objects equal hashes, because every equal pair shares
        // a type. KVP properties with different message types share a hash but stay unequal.
        return this.getType().hashCode();
    }

    @Override
    public String toString() {
        return String.format("PropertyL [type=%s]", this.type);
    }

    public enum PropertyType {
        THEME,
        TIMER,
        PASSWORD,
        COLOR,
        INFO,
        ALARM,
        KVP,
        CUSTOM_TIMER
    }

}

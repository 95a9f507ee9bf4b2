/*
 * Builds an empty EnumSet for a parameterized type such as EnumSet<Color> by taking the first type
 * argument as the element class. A raw type, or a type argument that is not a plain class (such as
 * a wildcard or a type variable), raises ExceptionWrapper with the type in the message.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Creates a new EnumSet.
 */
class EnumSetInstanceCreator implements Supplier2 {
    final Type type;

    /**
     * The InstanceConstructors argument is accepted but not kept.
     */
    EnumSetInstanceCreator(InstanceConstructors call, Type type) {
        this.type = type;
    }

    @Override
    public Object get() {
        Type elementType = type;
        if (elementType instanceof ParameterizedType) {
            elementType = ((ParameterizedType) elementType).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            } else {
                throw new ExceptionWrapper(Log2.builder("Invalid EnumSet type: ").append(type.toString()).toString());
            }
        } else {
            throw new ExceptionWrapper(Log2.builder("Invalid EnumSet type: ").append(type.toString()).toString());
        }
    }
}

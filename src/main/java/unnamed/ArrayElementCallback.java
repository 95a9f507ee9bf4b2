/*
 * Stores one unmarshalled Ice object into a fixed array slot once the stream resolves it, and
 * invoke() and patch() take the same path. A non-null object of the wrong class raises
 * ClassCastException before the slot is written, while null is stored as is.
 */
package unnamed;

import Ice.ReadObjectCallback;

/**
 * Clase usada para llenar los elementos de un array con objetos deserializados, comprobando su tipo.
 */
public class ArrayElementCallback implements PatchCallback , ReadObjectCallback {

    private Object[] array;
    private Class<?> elementType;
    private int index;

    public ArrayElementCallback(Object[] array, Class<?> elementType, String typeId, int index) {
        this.array = array;
        this.elementType = elementType;
        this.index = index;
    }

    @Override
    public void invoke(Ice.Object o) {
        patch(o);
    }


    @Override
    public void patch(Ice.Object obtained) {
        if (obtained != null) {
            if (!elementType.isInstance(obtained)) {
                throw new ClassCastException(Log2.builder("expected element of type ").append(elementType.getName()).append(" but received ").append(obtained.getClass().getName()).toString());
            }
        }
        array[index] = obtained;
    }
}

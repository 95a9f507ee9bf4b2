/*
 * A one-method supplier: get() builds an ArrayList, and the constructor ignores its
 * InstanceConstructors argument.
 */
package unnamed;

import java.util.ArrayList;

class CollectionFactory implements Supplier2 {
    CollectionFactory(InstanceConstructors constructors) {
    }

    /**
     * Each call returns a new, empty list, used for any other Collection type.
     */
    @Override
    public Object get() {
        return new ArrayList();
    }
}

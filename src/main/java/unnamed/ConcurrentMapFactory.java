/*
 * Supplies a new empty ConcurrentHashMap on each get() call; the constructor ignores its argument.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

class ConcurrentMapFactory implements Supplier2 {
    ConcurrentMapFactory(InstanceConstructors ice_Communicator) {

    }

    @Override
    public Object get() {
        return new ConcurrentHashMap();
    }
}

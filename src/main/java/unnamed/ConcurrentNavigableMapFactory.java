/*
 * Supplier2 whose constructor ignores its InstanceConstructors argument and keeps no state, so
 * every instance behaves the same.
 */
package unnamed;

import java.util.concurrent.ConcurrentSkipListMap;

class ConcurrentNavigableMapFactory implements Supplier2 {
    ConcurrentNavigableMapFactory(InstanceConstructors constructors) {
    }

    /**
     * Each call returns a new, empty sorted concurrent map.
     */
    @Override
    public Object get() {
        return new ConcurrentSkipListMap();
    }
}

/*
 * Returns a fresh empty LinkedHashSet, which keeps insertion order, on each get; the constructor
 * argument is ignored.
 */
package unnamed;

import java.util.LinkedHashSet;

class SetFactory implements Supplier2 {

    SetFactory(InstanceConstructors factory) {}

    @Override
    public Object get() {
        return new LinkedHashSet();
    }

}

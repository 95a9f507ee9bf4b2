/*
 * A Supplier2 that returns a new empty TreeMap on every get; the constructor ignores its argument.
 */
package unnamed;

import java.util.TreeMap;

class TreeMapFactory implements Supplier2
{
    TreeMapFactory(final InstanceConstructors constructors) {
        super();
    }
    
    @Override
    public Object get() {
        return new TreeMap<>();
    }
}

/*
 * Returns a new empty TreeSet on each get; its elements need a natural ordering.
 */
package unnamed;

import java.util.TreeSet;

class TreeSetFactory implements Supplier2
{
    TreeSetFactory(final InstanceConstructors owner) {
        super();
    }
    
    @Override
    public Object get() {
        return new TreeSet();
    }
}

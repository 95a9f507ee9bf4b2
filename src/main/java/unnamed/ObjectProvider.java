/*
 * Supplies a new, empty Gson LinkedTreeMap on each get() call; the constructor argument is not
 * kept.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

class ObjectProvider
implements Supplier2 {
    ObjectProvider(InstanceConstructors instanceConstructors) {
    }

    @Override
    public Object get() {
        return new LinkedTreeMap<>();
    }
}

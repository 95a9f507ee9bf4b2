/*
 * Supplies new instances of rawType through Gson's UnsafeAllocator, so no constructor code runs
 * and every field keeps its default value.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/**
 * Creates an instance without calling any constructor, for types that have no no-args
 * constructor and are neither a Collection nor a Map.
 */
class FallbackSupplier implements Supplier2 {
    final Class<?> rawType;
    final Type type;

    FallbackSupplier(InstanceConstructors constructors, Class<?> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @Override
    public Object get() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            // Any allocation failure is rethrown unchecked, naming the full generic type and
            // keeping the cause.
            throw new RuntimeException("Unable to create an instance of " + type + " without a no-args constructor", e);
        }
    }
}

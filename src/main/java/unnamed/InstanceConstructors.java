/*
 * Turns a TypeToken into a Supplier2 that builds new instances, trying sources in a fixed order.
 * First comes a registered InstanceCreator for the exact type, then one for the raw type, then the
 * class's no-argument constructor. After that come default collection or map implementations
 * chosen by interface, and last a FallbackSupplier. A registered creator therefore wins even when
 * a constructor exists. The creator map passed in is read again on every create call.
 */
package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

/** Creates object suppliers for requested types. */
public final class InstanceConstructors {
    /**
     * Keys can be full parameterized types or raw classes, and create looks up both.
     */
    private final Map<Type, InstanceCreator<?>> instanceCreators;

    @SuppressWarnings("unchecked")
    public <T> Supplier2<T> create(final TypeToken<T> typeToken) {
        final Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();
        // This lookup matches the exact generic type, so List<String> and List are separate keys.
        final InstanceCreator<T> typeCreator = (InstanceCreator<T>) instanceCreators.get(type);
        if (typeCreator != null) {
            return new Supplier2<T>() {
                @Override
                public T get() {
                    return typeCreator.createInstance(type);
                }
            };
        }
        final InstanceCreator<T> rawTypeCreator =
                (InstanceCreator<T>) instanceCreators.get(rawType);
        if (rawTypeCreator != null) {
            return new Supplier2<T>() {
                @Override
                public T get() {
                    // The raw-type creator still receives the full generic type, so it can use the
                    // type arguments.
                    return rawTypeCreator.createInstance(type);
                }
            };
        }

        // Use the no-args constructor of the type when it has one
        Supplier2<T> defaultConstructor = null;
        try {
            // Interfaces and classes without a no-argument constructor throw NoSuchMethodException
            // here and move on to the default implementations.
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                ReflectionHelper.makeAccessible(constructor);
            }
            defaultConstructor = new ConstructorInstantiator(this, constructor);
        } catch (NoSuchMethodException e) {
            // no no-args constructor, try the default implementations below
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }

        // Default implementations for common collection and map types
        Supplier2<T> defaultImplementation = null;
        // Checks go from the narrowest interface to the broadest, because a SortedSet is also a
        // Set and a Collection. Putting Set first would give a SortedSet a SetFactory. The map
        // checks follow the same rule, since ConcurrentNavigableMap extends both ConcurrentMap and
        // SortedMap.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                defaultImplementation = new TreeSetFactory(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                defaultImplementation = new EnumSetInstanceCreator(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                defaultImplementation = new SetFactory(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                defaultImplementation = new QueueFactory(this);
            } else {
                defaultImplementation = new CollectionFactory(this);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                defaultImplementation = new ConcurrentNavigableMapFactory(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                defaultImplementation = new ConcurrentMapFactory(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                defaultImplementation = new TreeMapFactory(this);
            } else if (type instanceof ParameterizedType
                    && !String.class.isAssignableFrom(
                    TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                defaultImplementation = new LinkedMapFactory(this);
            } else {
                defaultImplementation = new ObjectProvider(this);
            }
        }
        if (defaultImplementation != null) {
            return defaultImplementation;
        }

        // Reached only by types that are neither a Collection nor a Map and have no creator or
        // no-argument constructor.
        return new FallbackSupplier(this, rawType, type);
    }

    public InstanceConstructors(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    @Override
    public String toString() {
        return instanceCreators.toString();
    }
}

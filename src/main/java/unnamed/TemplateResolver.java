/*
 * Resolves template tags to strings by looking up the accessor registered under each tag in a
 * ResolverRegistry and applying it to the resolver instance itself. An accessor reads a field,
 * calls a no-argument method, or calls a method and then reads a field or calls a method on the
 * result. A tag with no accessor resolves to an empty string if it is "none", otherwise to
 * resolveDefault, and otherwise fails with IllegalArgumentException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TemplateResolver<T> {
    public static class ResolverRegistry {
        /**
         * Keyed by tag; registering a name again replaces the earlier accessor.
         */
        private Map<String, Accessor> accessors = new HashMap<String, Accessor>();

        private abstract class Accessor {
            /**
             * The name argument is not kept.
             */
            Accessor(String name){
            }

            abstract Object get(Object target);
        }

        protected ResolverRegistry() {

        }

        public String resolve(TemplateResolver resolver, String tag) {
            Accessor accessor = accessors.get(tag);

            if (accessor == null) {
                if (tag.equals("none")) {
                    return "";
                } else {
                    // The base resolveDefault returns null, so without an override an unknown tag
                    // throws.
                    String defaultValue = resolver.resolveDefault(tag);

                    if (defaultValue != null) {
                        return defaultValue;
                    } else {
                        throw new IllegalArgumentException(tag);
                    }
                }
            }

            try {
                // Accessors are applied to the resolver, so registered fields and methods must
                // belong to its class.
                Object result = accessor.get(resolver);

                return (result == null) ? "" : result.toString();
            } catch(IllegalArgumentException e) {
                throw e;
            } catch(Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        public void registerField(String name, final Field field) {

            accessors.put(name, new Accessor(name) {
                @Override
                Object get(Object accessee) {
                    try {
                        return field.get(accessee);
                    } catch(Throwable ex) {
                        throw sneakyThrow(ex);
                    }
                }
                // Rethrows checked reflection exceptions without wrapping, so they reach resolve's
                // catch of Exception.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T{
                    throw (T)ex;
                }
            });
        }

        public void registerMethod(String name, final Method method) {
            accessors.put(name, new Accessor(name) {
                @Override
                Object get(Object accessee) {
                    try {
                        return method.invoke(accessee);
                    } catch(Throwable ex) {
                        throw sneakyThrow(ex);
                    }
                }
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T{
                    throw (T)ex;
                }
            });
        }

        public void registerMethodField(String name, final Method method, final Field field) {
            accessors.put(name, new Accessor(name) {
                @Override
                Object get(Object accessee) {
                    try {
                        Object intermediate = method.invoke(accessee);
                        // Example: a getter returning null makes resolve throw
                        // IllegalArgumentException with this accessor's name; otherwise a null
                        // field value resolves to an empty string.
                        if (intermediate != null) {
                            return field.get(intermediate);
                        } else {
                            throw new IllegalArgumentException(name);
                        }
                    } catch(Throwable ex) {
                        throw sneakyThrow(ex);
                    }
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T{
                    throw (T)ex;
                }
            });
        }

        public void registerMethodChain(String name, final Method method, final Method method2) {
            accessors.put(name, new Accessor(name) {
                @Override
                Object get(Object accessee) {
                    try {
                        Object intermediate = method.invoke(accessee);
                        if (intermediate != null) {
                            return method2.invoke(intermediate);
                        } else {
                            throw new IllegalArgumentException(name);
                        }
                    } catch(Throwable ex) {
                        throw sneakyThrow(ex);
                    }
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T{
                    throw (T)ex;
                }
            });
        }
    }

    public void bind(T object) {

    }

    /**
     * Default hook for unknown tags; null means there is no default.
     */
    protected String resolveDefault(String tag) {
        return null;
    }

    private ResolverRegistry registry;

    protected TemplateResolver(ResolverRegistry registry) {
        this.registry = registry;
    }

    /**
     * Delegates to the registry, passing itself as the object to read.
     */
    public String resolve(String tag) {
        return registry.resolve(this, tag);
    }
}

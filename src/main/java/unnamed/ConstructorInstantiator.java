/*
 * Produces a new object on each get by calling one stored constructor with no arguments, turning
 * reflection failures into unchecked errors.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class ConstructorInstantiator implements Supplier2
{
	final Constructor constructor;

	ConstructorInstantiator(final InstanceConstructors owner, final Constructor constructor) {
        super();
        this.constructor = constructor;
    }
    
    @Override
    public Object get() {
        try {
            // A null argument array counts as no arguments for a zero-parameter constructor.
            return this.constructor.newInstance((Object[])null);
        }
        catch (final InstantiationException ex) {
            throw new RuntimeException("Failed to invoke " + this.constructor + " with no args", ex);
        }
        catch (final InvocationTargetException ex2) {
            // The exception thrown by the constructor itself becomes the cause, not the reflective
            // wrapper.
            throw new RuntimeException("Failed to invoke " + this.constructor + " with no args", ex2.getTargetException());
        }
        catch (final IllegalAccessException ex3) {
            throw new AssertionError((Object)ex3);
        }
    }
}

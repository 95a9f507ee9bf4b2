/*
 * Gives each subclass a value field set to the shared NO_VALUE marker, and a getTarget that
 * registers the object as a PropertyReference on first use.
 */
package unnamed;

import java.io.Serializable;

/**
 * Base for references whose value defaults to {@link #NO_VALUE} and whose
 * target is resolved lazily.
 */
public abstract class ResolvableBase implements ReflectedProperty, Serializable {
	
	private static class NoValue implements Serializable {
	
		private static final NoValue instance = new NoValue();
			
		/**
		 * Deserialization returns the single instance, so NO_VALUE keeps its identity.
		 */
		private Object readResolve() {
			return instance;
		}
	}
	
	public static final Object NO_VALUE = NoValue.instance;
	
	private transient ReflectedProperty cached;
	
	protected final Object value;
	
	public ResolvableBase() {
		value = NO_VALUE;
	}
	
	public ReflectedProperty getTarget() {
		ReflectedProperty target = cached;
		if(target == null) {
			target = (PropertyReference) this;
			PropertyRegistry.register((PropertyReference)target);
			cached = target;
		}
		return target;
	}

}

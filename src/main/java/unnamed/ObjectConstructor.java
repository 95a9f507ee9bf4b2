/*
 * Base for reflective object creation; subclasses implement newInstance and can call
 * checkInstantiable first to reject types that cannot be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class ObjectConstructor {
  static void checkInstantiable(Class<?> raw) {
    int modifiers = raw.getModifiers();
    // Interfaces also carry the abstract modifier, so this check must come first for them to get
    // their own message.
    if (Modifier.isInterface(modifiers)) {
      throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + raw.getName());
    }
    if (Modifier.isAbstract(modifiers)) {
      throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + raw.getName());
    }
  }
  public abstract <T> T newInstance(Class<T> rawType) throws IllegalAccessException, InvocationTargetException;
}

package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Constructs instances by invoking a static method with the type and an int argument.
 */
class StaticMethodConstructor extends ObjectConstructor {
  final Method method;
  final int argument;

  StaticMethodConstructor(Method method, int argument) {
    this.method = method;
    this.argument = argument;
  }

  /**
   * @noinspection unchecked
   */
  @Override public <T> T newInstance(Class<T> type) throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(type);
    // The receiver is null, so the method must be static; it receives the requested type and the
    // stored int.
    return (T) method.invoke(null, type, argument);
  }
}

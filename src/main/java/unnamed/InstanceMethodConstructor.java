/*
 * Creates objects by calling a reflected method on a fixed target, passing the requested Class.
 * checkInstantiable runs first, and the result is cast unchecked to T.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class InstanceMethodConstructor extends ObjectConstructor {
  final Method method;
  final Object target;

  InstanceMethodConstructor(Method method, Object target) {
    this.method = method;
    this.target = target;
  }

  /**
   * @noinspection unchecked
   */
  @Override public <T> T newInstance(Class<T> type) throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(type);
    return (T) method.invoke(target, type);
  }
}

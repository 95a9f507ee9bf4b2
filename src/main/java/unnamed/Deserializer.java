package unnamed;

import java.lang.reflect.Type;

public interface Deserializer<T> {
  /**
   * Turns the W3 value into a T of the given type.
   */
  public T deserialize(W3 json, Type typeOfT, DeserializationContext context);
}

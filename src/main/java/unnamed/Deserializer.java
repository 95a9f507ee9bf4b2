package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import java.lang.reflect.Type;

public interface Deserializer<T> {
  /**
   * Turns the JsonElement value into a T of the given type.
   */
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);
}

/*
 * JSON array holding elements in insertion order, with a null added as EmptyValue.INSTANCE.
 * deepCopy copies each element recursively into a new array, and equality and hash come from the
 * element list.
 */
package unnamed;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArrayElement extends JsonElement implements Iterable<JsonElement> {
  private final List<JsonElement> elements = new ArrayList<>();

  public void add(JsonElement element) {
    if (element == null) {
      element = EmptyValue.INSTANCE;
    }
    elements.add(element);
  }

  @Override
  public JsonArrayElement deepCopy() {
    JsonArrayElement result = new JsonArrayElement();
    for (JsonElement element : elements) {
      result.add(element.deepCopy());
    }
    return result;
  }

  @Override
  public String getAsString() {
    // Only a one-element array has a string value; an empty array or one with two or more elements
    // throws IllegalStateException.
    if (elements.size() == 1) {
      return elements.get(0).getAsString();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || (o instanceof JsonArrayElement
        && ((JsonArrayElement) o).elements.equals(elements));
  }

  @Override
  public int hashCode() {
    return elements.hashCode();
  }

  @Override
  public Iterator<JsonElement> iterator() {
    return elements.iterator();
  }
}

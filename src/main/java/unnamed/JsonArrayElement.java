package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArrayElement extends JsonValue implements Iterable<JsonValue> {
  private final List<JsonValue> elements = new ArrayList<>();

  /**
   * A null element is stored as EmptyValue.INSTANCE, so the list never holds null.
   */
  public void add(JsonValue element) {
    if (element == null) {
      element = EmptyValue.INSTANCE;
    }
    elements.add(element);
  }

  @Override
  public String getAsString() {
    // Only a one-element array converts; an empty or longer array throws.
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
  public Iterator<JsonValue> iterator() {
    return elements.iterator();
  }
}

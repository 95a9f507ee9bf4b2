/*
 * Gson TypeAdapterFactory for any Map type: create resolves the key and value types, picks an
 * adapter for each and a constructor for the map, and wraps them in MapTypeAdapter. Reading
 * accepts either a JSON object, whose names are promoted to values so the key adapter can parse
 * them, or an array of [key, value] pairs. Writing uses a plain object keyed by
 * String.valueOf(key), unless complexMapKeySerialization is set. In that mode keys are first
 * turned into JSON trees, and the pair-array form is written when some key is an array or object.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
  private final InstanceConstructors constructor;
  final boolean complexMapKeySerialization;

  @Override
  public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
    Type t = type.getType();

    // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
    // next factory.
    boolean found = Map.class.isAssignableFrom(type.getRawType());
    if (!found) {
      return null;
    }

    Type[] typeArguments = $Gson$Types.getMapKeyAndValueTypes(t, $Gson$Types.getRawType(t));
    // Boolean keys use BOOLEAN_AS_STRING because object member names are strings; for example, the
    // name "true" must read back as the boolean true.
    TypeAdapter keyAdapter = typeArguments[0] == boolean.class || typeArguments[0] == Boolean.class ?
        TypeAdapters.BOOLEAN_AS_STRING :
        gson.getAdapter(TypeToken.get(typeArguments[0]));

    TypeAdapter valueAdapter = gson.getAdapter(TypeToken.get(typeArguments[1]));
    // The supplier builds the concrete map instance that each read fills.
    Supplier2 constructorMap = constructor.create(type);

    return new MapTypeAdapter<>(gson, typeArguments[0], keyAdapter, typeArguments[1], valueAdapter, constructorMap);
  }

  public MapTypeAdapterFactory(InstanceConstructors i, boolean n) {
    constructor = i;
    complexMapKeySerialization = n;
  }

  private final class MapTypeAdapter<K, V> extends TypeAdapter<Map<K, V>> {
    private final TypeAdapter<K> keyAdapter;
    private final TypeAdapter<V> valueAdapter;
    private final Supplier2<? extends Map<K, V>> mapConstructor;

    public MapTypeAdapter(Gson gson, Type keyType, TypeAdapter<K> keyTypeAdapter,
        Type valueType, TypeAdapter<V> valueTypeAdapter, Supplier2<? extends Map<K, V>> constructor) {
      keyAdapter = new RuntimeTypeAdapter<>(gson, keyTypeAdapter, keyType);
      valueAdapter = new RuntimeTypeAdapter<>(gson, valueTypeAdapter, valueType);
      mapConstructor = constructor;
    }

    @Override
    public Map<K, V> read(JsonReader reader) throws IOException {
      Map<K, V> map = null;
      JsonToken peek = reader.peek();
      // A JSON null reads as a null map, not an empty one.
      if (peek == JsonToken.NULL) {
        reader.nextNull();
      } else {
        map = mapConstructor.get();
        // In the array form each entry is itself a two-element array; for example,
        // [[1,"a"],[2,"b"]] gives {1=a, 2=b}.
        if (peek == JsonToken.BEGIN_ARRAY) {
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginArray();
            K key = keyAdapter.read(reader);
            V value = valueAdapter.read(reader);
            // A repeated key stops the read with JsonSyntaxException.
            if (map.put(key, value) != null) {
              throw new JsonSyntaxException("duplicate key: " + key);
            }
            reader.endArray();
          }
          reader.endArray();
        } else {
          reader.beginObject();
          while (reader.hasNext()) {
            // promoteNameToValue lets the key adapter read the member name as if it were a value,
            // so a name "5" can become an Integer key.
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader);
            K key = keyAdapter.read(reader);
            V value = valueAdapter.read(reader);
            if (map.put(key, value) != null) {
              throw new JsonSyntaxException("duplicate key: " + key);
            }
          }
          reader.endObject();
        }
      }
      return map;
    }

    @Override
    public void write(JsonWriter writer, Map<K, V> map) throws IOException {
      if (map == null) {
        writer.nullValue();
      } else {
        // In simple mode each key goes through String.valueOf, so a null key becomes the name
        // "null" and keyAdapter is not used.
        if (!complexMapKeySerialization) {
          writer.beginObject();
          Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            String key = String.valueOf(entry.getKey());
            writer.name(key);
            V value = entry.getValue();
            valueAdapter.write(writer, value);
          }
        } else {
          List<JsonElement> keys = new ArrayList<>(map.size());
          List<V> values = new ArrayList<>(map.size());
          boolean hasComplexKeys = false;
          for (Map.Entry<K, V> entry : map.entrySet()) {
            JsonElement jsonKey = keyAdapter.toJsonTree(entry.getKey());
            keys.add(jsonKey);
            values.add(entry.getValue());
            // A single key that serializes to an array or object forces the pair-array form for
            // the whole map, since such a key cannot be an object name.
            hasComplexKeys |= jsonKey.isJsonArray() || jsonKey instanceof JsonObject;
          }

          int i1;
          if (hasComplexKeys) {
            writer.beginArray();
            int size = keys.size();
            for (i1 = 0; i1 < size; i1++) {
              writer.beginArray();
              JsonElement jsonValue = keys.get(i1);
              TypeAdapters.JSON_ELEMENT.write(writer, jsonValue);
              valueAdapter.write(writer, values.get(i1));
              writer.endArray();
            }
            writer.endArray();
            return;
          }

          writer.beginObject();
          int size = keys.size();
          for (i1 = 0; i1 < size; i1++) {
            JsonElement jsonValue = keys.get(i1);
            String name;
            // Primitive keys become names by kind: number 3 gives "3", true gives "true", strings
            // stay as they are, and a JSON null key gives "null".
            if (jsonValue.isJsonPrimitive()) {
              JsonPrimitive prim = jsonValue.getAsJsonPrimitive();
              if (prim.isNumber()) {
                name = String.valueOf(prim.getAsNumber());
              } else if (prim.isBoolean()) {
                name = Boolean.toString(prim.getAsBoolean());
              } else if (prim.isString()) {
                name = prim.getAsString();
              } else {
                throw new AssertionError();
              }
            } else if (jsonValue instanceof JsonNull) {
              name = "null";
            } else {
              // Any other kind of key tree ends the write with AssertionError.
              throw new AssertionError();
            }
            writer.name(name);
            valueAdapter.write(writer, values.get(i1));
          }
        }
        // Closes the object for both object-form branches; the pair-array branch has already
        // returned.
        writer.endObject();
      }
    }
  }
}

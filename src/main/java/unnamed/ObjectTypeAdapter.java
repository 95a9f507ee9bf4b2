/*
 * Gson adapter for values declared as plain Object. FACTORY hands it out only when the requested
 * raw type is exactly Object. read walks the token stream recursively: arrays become ArrayList,
 * objects become insertion-ordered LinkedTreeMap, numbers become Double, and strings, booleans and
 * null map directly. write looks up the adapter for the value's runtime class and delegates to it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into plain Java lists, maps, strings, doubles and booleans.
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @SuppressWarnings("unchecked")
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // Returning null tells Gson this factory does not handle the type, so Gson
                    // goes on to the next factory. A declared List or Map never reaches this
                    // adapter.
                    if (type.getRawType() == Object.class) {
                        return (TypeAdapter<T>) new ObjectTypeAdapter(gson);
                    }
                    return null;
                }
            };

    private final Gson gson;

    ObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Each nested array or object recurses into read, so the call depth follows the JSON
        // nesting depth.
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();

                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                // LinkedTreeMap keeps keys in document order. A repeated key is overwritten by
                // put, so the last value wins.
                Map<String, Object> map = new LinkedTreeMap<>();

                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // Every number becomes a Double, so 3 reads back as 3.0. Integers above 2^53 lose
                // precision.
                return in.nextDouble();

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // Reached only for tokens that cannot start a value, such as END_ARRAY,
                // END_OBJECT, NAME or END_DOCUMENT.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // If the runtime class resolves back to this adapter, the value is a bare Object. It is
        // written as {} because delegating would call this method again without end.
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }

        typeAdapter.write(out, value);
    }
}

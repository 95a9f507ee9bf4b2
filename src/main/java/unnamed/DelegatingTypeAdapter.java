/*
 * Gson adapter that reads and writes T through a supplied serializer and deserializer when they
 * are present, and otherwise through the next adapter Gson would choose for the type. That
 * fallback adapter is looked up on first use and then cached. Reads with a deserializer first
 * parse the whole value into a JsonElement tree. The ContextImpl lets the callbacks serialize or
 * deserialize nested values through the same Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * When null, every write goes to the fallback adapter.
     */
    private final JsonSerializer<T> serializer;

    /**
     * When null, every read goes to the fallback adapter.
     */
    private final Deserializer<T> deserializer;
    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory factory;
    /**
     * Fallback adapter, null until read or write first needs it.
     */
    private TypeAdapter<T> delegate;
    /**
     * One context instance serves every callback, since it only forwards to gson.
     */
    private final DelegatingTypeAdapter<T>.ContextImpl context = new ContextImpl();

    /**
     * Forwards the callbacks' nested requests to the full Gson, so nested types use every
     * registered adapter.
     */
    private final class ContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        if (this.deserializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                // getDelegateAdapter skips factory, so it returns the next adapter for the type
                // rather than this one, which avoids endless recursion.
                delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = delegate;
            }
            return delegate.read(reader);
        } else {
            // An end of input before the first token means an empty document
            boolean isEmpty = true;
            JsonElement value;

            try {
                // isEmpty turns false only once a token exists. An EOF after that point means
                // truncated input and raises JsonSyntaxException, while an EOF at peek gives
                // JsonNull.
                reader.peek();
                isEmpty = false;
                // Reads the whole value, including nested arrays and objects, as a tree before the
                // deserializer sees it.
                value = TypeAdapters.JSON_ELEMENT.read(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                value = JsonNull.INSTANCE;
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new ExceptionWrapper(e);
            } catch (NumberFormatException e) {
                // A number that cannot be parsed is reported as a syntax error, as malformed JSON
                // is.
                throw new JsonSyntaxException(e);
            }

            // A value whose isJsonNull() is true returns null without calling the deserializer.
            return value.isJsonNull() ? null : this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
        }
    }

    @Override
    public void write(JsonWriter writer, T object) throws IOException {
        JsonSerializer<T> serializer = this.serializer;
        if (serializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = delegate;
            }

            delegate.write(writer, object);
        } else if (object == null) {
            // Null writes JSON null without calling the serializer, which matches read returning
            // null for JsonNull.
            writer.nullValue();
        } else {
            // The serializer builds a tree, which JSON_ELEMENT then streams to the writer.
            JsonElement value = serializer.serialize(object, this.typeToken.getType(), this.context);
            TypeAdapters.JSON_ELEMENT.write(writer, value);
        }
    }

    /**
     * Either callback may be null. The factory is used only to find the fallback adapter.
     */
    public DelegatingTypeAdapter(JsonSerializer<T> serializer, Deserializer<T> deserializer, Gson jsonMapper, TypeToken<T> typeToken, TypeAdapterFactory typeAdapterFactory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = jsonMapper;
        this.typeToken = typeToken;
        this.factory = typeAdapterFactory;
    }
}

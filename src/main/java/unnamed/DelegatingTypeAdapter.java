package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Uses the given serializer and deserializer when they are present. When either is null, that
 * direction falls back to the delegate adapter obtained from gson.
 */
public final class DelegatingTypeAdapter<T> extends g4<T> {
    private final d4<T> serializer;

    private final Deserializer<T> deserializer;
    final JsonMapper gson;
    private final j5<T> typeToken;
    private final h4 factory;
    private g4<T> delegate;
    private final DelegatingTypeAdapter<T>.ContextImpl context = new ContextImpl();

    private final class ContextImpl implements SerializationContext, DeserializationContext {
    }

    @Override
    public T a(JsonReader reader) throws IOException {
        if (this.deserializer == null) {
            // The delegate is looked up on first use and cached. The cache is unsynchronized, so
            // concurrent first calls may each perform the lookup.
            g4<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = delegate;
            }
            return delegate.a(reader);
        } else {
            // An end of input before the first token means an empty document
            boolean isEmpty = true;
            JsonValue value;

            try {
                // isEmpty turns false only once a token exists. An EOF after that point means
                // truncated input and raises JsonParseFailure, while an EOF at peek gives
                // EmptyValue.
                reader.peek();
                isEmpty = false;
                value = JsonElementAdapters.ELEMENT_ADAPTER.a(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonParseFailure(e);
                }
                value = EmptyValue.INSTANCE;
            } catch (MalformedJsonException e) {
                throw new JsonParseFailure(e);
            } catch (IOException e) {
                throw new ExceptionWrapper(e);
            } catch (NumberFormatException e) {
                throw new JsonParseFailure(e);
            }

            // A value whose isNull() is true returns null without calling the deserializer.
            return value.isNull() ? null : this.deserializer.deserialize(value, this.typeToken.b(), this.context);
        }
    }

    @Override
    public void a(JsonWriter writer, T object) throws IOException {
        d4<T> serializer = this.serializer;
        if (serializer == null) {
            g4<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = delegate;
            }

            delegate.a(writer, object);
        } else if (object == null) {
            writer.nullValue();
        } else {
            JsonValue value = serializer.a(object, this.typeToken.b(), this.context);
            JsonElementAdapters.ELEMENT_ADAPTER.a(writer, value);
        }
    }

    public DelegatingTypeAdapter(d4<T> serializer, Deserializer<T> deserializer, JsonMapper jsonMapper, j5<T> typeToken, h4 typeAdapterFactory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = jsonMapper;
        this.typeToken = typeToken;
        this.factory = typeAdapterFactory;
    }
}

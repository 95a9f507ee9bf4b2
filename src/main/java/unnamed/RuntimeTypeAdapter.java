/*
 * Wraps a Gson adapter for a declared type: reading always goes to the delegate, while writing may
 * switch to the adapter for the value's runtime class. When choosing, a non-reflective runtime
 * adapter wins first, then a non-reflective declared delegate, and otherwise the runtime class's
 * reflective adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type type;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        Type runtimeType = type;
        // Use the runtime type when the declared one is not more specific
        if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != type) {
            TypeAdapter<?> runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) chosen = (TypeAdapter<T>)runtimeTypeAdapter;
            else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) chosen = delegate;
            else chosen = (TypeAdapter<T>)runtimeTypeAdapter;
        }
        chosen.write(out, value);

    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}

package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends ValueAdapter<T> {
    private final JsonMapper gson;
    private final ValueAdapter<T> delegate;
    private final Type type;

    RuntimeTypeAdapter(JsonMapper gson, ValueAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, T value) {
        ValueAdapter<T> chosen = delegate;
        Type runtimeType = type;
        // Use the runtime type when the declared one is not more specific
        if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        // Reference comparison: when the runtime class is the declared type, the delegate is used
        // with no lookup.
        if (runtimeType != type) {
            ValueAdapter<?> runtimeTypeAdapter = gson.getAdapter(TypeKey.of(runtimeType));
            // Preference order is a non-reflective runtime adapter, then a non-reflective declared
            // delegate, then the reflective runtime adapter.
            if (!(runtimeTypeAdapter instanceof ReflectiveAdapters.FieldAdapter)) chosen = (ValueAdapter<T>)runtimeTypeAdapter;
            else if (!(delegate instanceof ReflectiveAdapters.FieldAdapter)) chosen = delegate;
            else chosen = (ValueAdapter<T>)runtimeTypeAdapter;
        }
        chosen.write(out, value);

    }

    @Override
    public T read(JsonReader in) {
        // Reading always uses the declared delegate, because JSON input carries no runtime class.
        return delegate.read(in);
    }
}

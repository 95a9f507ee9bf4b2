/*
 * Gson factory driven by the annotation. create returns null when the raw class lacks
 * @JsonAdapter, which leaves the type to other factories. Otherwise createAdapter builds an
 * instance of the annotation's value class through the shared InstanceConstructors and turns it
 * into an adapter. A TypeAdapter is used as is, a TypeAdapterFactory is asked for an adapter for
 * the requested type, and a serializer or Deserializer is wrapped in a DelegatingTypeAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Builds adapters for types whose raw class carries a JsonAdapter annotation.
 */
public final class JsonAdapterFactory implements TypeAdapterFactory {
    private final InstanceConstructors constructorConstructor;

    public JsonAdapterFactory(InstanceConstructors constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    TypeAdapter<?> createAdapter(InstanceConstructors constructorConstructor, Gson gson, TypeToken<?> type, JsonAdapter annotation) {
        Object instance = constructorConstructor.create(TypeToken.get(annotation.value())).get();
        TypeAdapter typeAdapter;

        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // The nested factory may return null for this type. The null check before nullSafe
            // lets that null reach the caller unchanged.
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            // An object matching none of the four kinds fails with IllegalArgumentException,
            // naming both its class and the target type.
            if (!isSerializer && !(instance instanceof Deserializer)) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append("Invalid attempt to bind an instance of ");
                errorMessage.append(instance.getClass().getName());
                errorMessage.append(" as a @JsonAdapter for ");
                errorMessage.append(type.toString());
                errorMessage.append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
                throw new IllegalArgumentException(errorMessage.toString());
            }

            JsonSerializer serializer = isSerializer ? (JsonSerializer) instance : null;
            Deserializer deserializer = instance instanceof Deserializer ? (Deserializer) instance : null;
            // One of the two sides is null when the object implements only the serializer or only
            // the Deserializer interface.
            DelegatingTypeAdapter pair = new DelegatingTypeAdapter(serializer, deserializer, gson, type, null);
            typeAdapter = pair;
        }

        // Applied only when the annotation asks for it, after the adapter kind has been chosen.
        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }

        return typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        JsonAdapter annotation = type.getRawType()
                .getAnnotation(JsonAdapter.class);

        return annotation == null ? null : (TypeAdapter<T>) createAdapter(constructorConstructor, gson, type, annotation);
    }
}

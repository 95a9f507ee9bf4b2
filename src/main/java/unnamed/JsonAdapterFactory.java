package unnamed;

/**
 * Builds adapters for types whose raw class carries a JsonAdapterAnnotation.
 */
public final class JsonAdapterFactory implements TypeAdapterFactory {
    private final InstanceConstructors constructorConstructor;

    public JsonAdapterFactory(InstanceConstructors constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    TypeAdapter<?> createAdapter(InstanceConstructors constructorConstructor, JsonMapper gson, TypeToken<?> type, JsonAdapterAnnotation annotation) {
        // A new instance of the annotation's class is built on every call.
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter typeAdapter;

        // A TypeAdapter is used as it is. A TypeAdapterFactory is asked for one and may return
        // null.
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else {
            // Serializer and Deserializer may appear alone or together. The missing side is passed
            // as null.
            boolean isSerializer = instance instanceof Serializer;
            if (!isSerializer && !(instance instanceof Deserializer)) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append("Invalid attempt to bind an instance of ");
                errorMessage.append(instance.getClass().getName());
                errorMessage.append(" as a @JsonAdapter for ");
                errorMessage.append(type.toString());
                errorMessage.append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
                throw new IllegalArgumentException(errorMessage.toString());
            }

            Serializer serializer = isSerializer ? (Serializer) instance : null;
            Deserializer deserializer = instance instanceof Deserializer ? (Deserializer) instance : null;
            SerializerAdapter pair = new SerializerAdapter(serializer, deserializer, gson, type, null);
            typeAdapter = pair;
        }

        // Null-safe wrapping is applied only when an adapter exists and the annotation asks for
        // it.
        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }

        return typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(JsonMapper gson, TypeToken<T> type) {
        // Only the raw class is checked. Returning null leaves the type to other factories.
        JsonAdapterAnnotation annotation = type.getRawType()
                .getAnnotation(JsonAdapterAnnotation.class);

        return annotation == null ? null : (TypeAdapter<T>) createAdapter(constructorConstructor, gson, type, annotation);
    }
}

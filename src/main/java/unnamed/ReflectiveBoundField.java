/*
 * Holds everything needed to convert one reflected field's value: the Field itself, its adapter
 * and whether one was given, the Gson instance, the field's type token and whether that type is
 * primitive. The constructor only stores these values. The name and the serialized and
 * deserialized flags go to BoundField.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;

/**
 * A BoundField of ReflectiveTypeFactory: the reflected field with the adapter that reads and
 * writes its value.
 */
final class ReflectiveBoundField extends ReflectiveTypeFactory.BoundField {
    final Field field;
    final boolean hasAdapter;
    final TypeAdapter<?> typeAdapter;
    final Gson gson;
    final TypeToken<?> fieldTypeToken;
    final boolean primitive;

    ReflectiveBoundField(ReflectiveTypeFactory factory, String name, boolean serialized, boolean deserialized, Field field,
            boolean hasAdapter, TypeAdapter<?> typeAdapter, Gson gson, TypeToken<?> fieldTypeToken, boolean primitive) {
        super(name, serialized, deserialized);
        this.field = field;
        this.hasAdapter = hasAdapter;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.fieldTypeToken = fieldTypeToken;
        this.primitive = primitive;
    }
}

/*
 * Builds Gson type adapters that map a class's declared fields, including those of its
 * superclasses, to JSON properties. create walks the class chain once, deciding per field whether
 * it is written, read or both, which JSON names it answers to and which TypeAdapter handles it,
 * and collects these in an insertion-ordered map. ReflectiveTypeAdapter then works from that map:
 * read creates the instance through the supplied constructor and fills matching fields, and write
 * emits each serialized field in map order.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory that reflects over the fields of a class.
 */
public final class ReflectiveTypeFactory implements TypeAdapterFactory {
    private final InstanceConstructors constructorConstructor;
    private final FieldNameTranslator fieldNamingPolicy;
    private final Excluder excluder;
    private final JsonAdapterFactory jsonAdapterFactory;

    public ReflectiveTypeFactory(InstanceConstructors constructorConstructor, FieldNameTranslator fieldNamingPolicy,
            Excluder excluder, JsonAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    /**
     * Returns true when neither the field's type nor the field itself is excluded for the given
     * direction, so true means the field takes part.
     */
    public boolean excludeField(Field field, boolean serialize) {
        Excluder excluder = this.excluder;
        return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<?> raw = type.getRawType();

        // Primitive types fail this test, so null is returned and Gson asks its other factories.
        if (!Object.class.isAssignableFrom(raw))
            return null;

        final Supplier2<T> constructor = constructorConstructor.create(type);
        final Map<String, BoundField> boundFields = new LinkedHashMap<String, BoundField>();
        // Interfaces get no bound fields, so their adapter ignores every JSON property on read and
        // writes a non-null value as an empty object.
        if (!raw.isInterface()) {
            Type declaredType = type.getType();
            TypeToken<?> current = type;
            // Walks from the requested class up to, but not including, Object; subclass fields go
            // into the map before superclass fields, which sets the order of written properties.
            while (raw != Object.class) {
                Field[] fields = raw.getDeclaredFields();

                for (Field field : fields) {
                    boolean serialize = excludeField(field, true);
                    boolean deserialize = excludeField(field, false);
                    // A field excluded in both directions is never bound or made accessible.
                    if (!serialize && !deserialize)
                        continue;
                    ReflectionHelper.makeAccessible(field);
                    // Resolves type variables against the current, already resolved type, so a
                    // field declared as T in a superclass of Box<String> gets the type String.
                    Type fieldType = $Gson$Types.resolve(current.getType(), raw, field.getGenericType());
                    SerializedName fieldName = (SerializedName) field.getAnnotation(SerializedName.class);
                    List<String> fieldNames;
                    if (fieldName == null) {
                        String name = fieldNamingPolicy.translateName(field);
                        fieldNames = Collections.singletonList(name);
                    } else {
                        String name = fieldName.value();
                        String[] alternates = fieldName.alternate();

                        if (alternates.length == 0) {
                            fieldNames = Collections.singletonList(name);
                        } else {
                            // With @SerializedName(value = "id", alternate = {"ident"}) the list
                            // is ["id", "ident"], primary name first.
                            int size = 1 + alternates.length;
                            fieldNames = new ArrayList<String>(size);
                            fieldNames.add(name);

                            for (String alternate : alternates) {
                                fieldNames.add(alternate);
                            } // for
                        } // else
                    } // else

                    int fieldNameCount = fieldNames.size();
                    BoundField previous = null;
                    for (int i = 0; i < fieldNameCount; ++i) {
                        String name = fieldNames.get(i);
                        // Only the primary name is written; alternates are read-only, so with
                        // ["id", "ident"] the "ident" binding has serialized set to false.
                        if (i != 0)
                            serialize = false;
                        TypeToken<?> fieldTypeToken = TypeToken.get(fieldType);
                        Class<?> fieldTypeClass = fieldTypeToken.getRawType();
                        // primitive marks fields such as int, so read leaves them at their current
                        // value when the JSON holds null.
                        boolean primitive = fieldTypeClass instanceof Class && fieldTypeClass.isPrimitive();
                        JsonAdapter jsonAdapter = field.getAnnotation(JsonAdapter.class);
                        TypeAdapter<?> typeAdapter = null;
                        if (jsonAdapter != null) {
                            // A @JsonAdapter takes precedence. If it yields null, the mapper's
                            // adapter for the field type is used.
                            typeAdapter = jsonAdapterFactory.createAdapter(constructorConstructor, gson, fieldTypeToken, jsonAdapter);
                        }
                        boolean jsonAdapterPresent = typeAdapter != null;
                        if (typeAdapter == null)
                            typeAdapter = gson.getAdapter(fieldTypeToken);
                        BoundField boundField = new ReflectiveBoundField(this, name, serialize, deserialize, field,
                                jsonAdapterPresent, typeAdapter, gson, fieldTypeToken, primitive);
                        // put returns any binding already under that name, whether from this
                        // field's own names or from a field processed earlier, such as a subclass
                        // field; only the first clash is kept for the error.
                        BoundField replaced = boundFields.put(name, boundField);
                        if (previous == null)
                            previous = replaced;
                    } // for

                    // Thrown after all of a field's names are placed, for example when a
                    // superclass and a subclass field both map to "id".
                    if (previous != null)
                        throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named "
                                + previous.name);
                } // for

                // Moves to the superclass, resolving its generic form against the current type so
                // the next round's fields see concrete type arguments.
                current = TypeToken.get($Gson$Types.resolve(current.getType(), raw, raw.getGenericSuperclass()));
                raw = current.getRawType();
            } // while
        } // if

        return new ReflectiveTypeAdapter<T>(constructor, boundFields);
    }

    /**
     * A field bound to a JSON property name, with whether it is serialized
     * and whether it is deserialized.
     */
    abstract static class BoundField {
        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
    }

    /**
     * TypeAdapter for the reflected properties.<br/>
     * Hooks up the fields of the object with the Json mapper.
     */
    public static final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
        private final Supplier2<T> objectConstructor;
        private final Map<String, BoundField> boundFields;

        ReflectiveTypeAdapter(Supplier2<T> constructor, Map<String, BoundField> boundFields) {
            this.objectConstructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // A JSON null yields null without calling the constructor.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The instance exists before any field is read, so fields absent from the JSON keep
            // whatever the constructor gave them.
            T instance = objectConstructor.get();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and fields that are not deserialized are skipped along with
                    // their whole value, nested objects included.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        Object fieldValue = ((ReflectiveBoundField) field).typeAdapter.read(in);
                        // A null value is not written into a primitive field
                        if (fieldValue != null || !((ReflectiveBoundField) field).primitive) {
                            ((ReflectiveBoundField) field).field.set(instance, fieldValue);
                        }
                    }
                }
            } catch (IllegalStateException e) {
                // An unexpected token surfaces as JsonSyntaxException. IllegalAccessException is
                // treated as impossible because every bound field was made accessible.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }

            // endObject sits outside the try, so a failure here is not converted to
            // JsonSyntaxException.
            in.endObject();
            return instance;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // A null object becomes JSON null; null field values still go to their field's
            // adapter.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    // A field that holds the very object being written is left out, name included.
                    if (((ReflectiveBoundField) boundField).serialized
                            && ((ReflectiveBoundField) boundField).field.get(value) != value) {
                        out.name(boundField.name);
                        Object fieldValue = ((ReflectiveBoundField) boundField).field.get(value);
                        // When hasAdapter is true the bound adapter is used directly; otherwise it
                        // is wrapped in RuntimeTypeAdapter together with the declared field type.
                        TypeAdapter typeAdapter = ((ReflectiveBoundField) boundField).hasAdapter
                                ? ((ReflectiveBoundField) boundField).typeAdapter
                                : new RuntimeTypeAdapter(((ReflectiveBoundField) boundField).gson,
                                        ((ReflectiveBoundField) boundField).typeAdapter,
                                        ((ReflectiveBoundField) boundField).fieldTypeToken.getType());
                        typeAdapter.write(out, fieldValue);
                    }
                }
            } catch (IllegalAccessException e) {
                // Every bound field was made accessible in create, so this is treated as
                // impossible.
                throw new AssertionError(e);
            }

            out.endObject();
        }
    }
}

package unnamed;

import java.lang.reflect.Field;

/**
 * Convert a field name to a serialized name.
 */
public interface FieldNameTranslator {

    /**
     * Translates a field name into the serialized form.
     *
     * @param f the field with a name to be translated
     * @return the translated name of the field.
     */
    String translateName(Field f);
}

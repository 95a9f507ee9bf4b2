/*
 * Only checks that the given Field is not null, throwing NullPointerException if it is; the field
 * is not stored.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldWrapper {

    public FieldWrapper(Field field) {
        if (field == null) {
            throw new NullPointerException();
        }
    }
}

/*
 * Converts java.sql.Date to and from JSON strings in the MMM d, yyyy pattern; FACTORY provides it
 * to Gson for exactly that type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter
        extends TypeAdapter<Date> {

    /** Factory that supplies this adapter for {@link java.sql.Date}. */
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> TypeAdapter<T> create(
                        Gson gson, TypeToken<T> type) {
                    // Returning null for every other raw type, subclasses included, lets Gson try
                    // its remaining factories.
                    return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
                }
            };

    /** Synchronized Date format.  */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    @Override
    public synchronized Date read(JsonReader reader) throws IOException {
        // A JSON null is consumed and read as null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        try {
            // Month names are matched in the default locale, since the format is built without an
            // explicit one.
            return new Date(dateFormat.parse(reader.nextString()).getTime());
        } catch (ParseException e) {
            // Text that does not match the pattern is rethrown wrapped in JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter writer, Date value)
            throws IOException {
        // A null Date is written as JSON null.
        writer.value((value == null) ? null : dateFormat.format(value));
    }
}

/*
 * Gson TypeAdapter that writes java.util.Date, java.sql.Date or Timestamp values as JSON strings
 * and reads them back. It keeps an ordered list of DateFormats. Writing always uses the first one,
 * which is US-locale. Reading tries each format in turn, then ISO 8601, so US output and
 * device-locale input are both accepted. All use of the formats happens under a lock on that list.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DefaultDateTypeAdapter extends TypeAdapter<Date> {

  private final Class<? extends Date> dateType;
  private final List<DateFormat> dateFormats = new ArrayList<>();

  /**
   * The US format always comes first; a default-locale copy is added only when the device locale
   * differs, so the same pattern is never tried twice.
   */
  DefaultDateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
    this.dateType = validateDateType(dateType);
    dateFormats.add(new SimpleDateFormat(datePattern, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      dateFormats.add(new SimpleDateFormat(datePattern));
    }
  }

  public DefaultDateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
    this.dateType = validateDateType(dateType);
    dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }
    // A third, pattern-built US format is added only when JavaVersion.isJava9OrLater() returns
    // true.
    if (JavaVersion.isJava9OrLater()) {
      // For example, MEDIUM date and SHORT time give the pattern "MMM d, yyyy h:mm a".
      dateFormats.add(DateFormatUtils.createDateFormat(dateStyle, timeStyle));
    }
  }

  // These methods need to be synchronized since JDK DateFormat classes are not thread-safe

  @Override
  public void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    synchronized (dateFormats) {
      // Index 0 is always the US format, so the output does not depend on the device locale.
      String dateFormatAsString = dateFormats.get(0).format(value);
      out.value(dateFormatAsString);
    }
  }
  
  @Override public Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    Date date = deserializeToDate(in.nextString());
    // The parsed Date is converted to the concrete type chosen at construction, keeping its
    // millisecond value.
    if (dateType == Date.class) {
      return date;
    } else if (dateType == Timestamp.class) {
      return new Timestamp(date.getTime());
    } else if (dateType == java.sql.Date.class) {
      return new java.sql.Date(date.getTime());
    } else {
      // This must never happen: dateType is guarded in the constructors
      throw new AssertionError();
    }
  }

  private Date deserializeToDate(String s) {
    synchronized (dateFormats) {
      for (DateFormat dateFormat : dateFormats) {
        try {
          // The first format that parses wins; a ParseException only moves on to the next format.
          return dateFormat.parse(s);
        } catch (ParseException ignored) {
        }
      }
      try {
        // ISO 8601 is the last resort, and its failure is rethrown as JsonSyntaxException carrying
        // the input string.
        return ISO8601Utils.parse(s, new ParsePosition(0));
      } catch (ParseException e) {
        throw new JsonSyntaxException(s, e);
      }
    }
  }

  @Override public String toString() {
    // Only the first format is described, because that is the one write uses.
    DateFormat defaultFormat = dateFormats.get(0);
    if (defaultFormat instanceof SimpleDateFormat) {
      return Log2.builder("DefaultDateTypeAdapter(").
              append(((SimpleDateFormat) defaultFormat).toPattern()).append(')').toString();
    } else {
      return Log2.builder("DefaultDateTypeAdapter(").
              append(defaultFormat.getClass().getSimpleName()).append(')').toString();
    }
  }

  private static Class<? extends Date> validateDateType(Class<? extends Date> dateType) {
    // Rejects any other Date subclass at construction, which is what lets read end in
    // AssertionError.
    if (dateType != Date.class && dateType != java.sql.Date.class && dateType != Timestamp.class) {
      throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + dateType);
    }
    return dateType;
  }
}

package unnamed;

import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtils {
  /**
   * <p>Creates a US-locale DateFormat from a date style and a time style.</p>
   *
   * @param dateStyle The date style.
   * @param timeStyle The time style.
   * @return the DateFormat object.
   */
  public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
    // The pattern is the date part, a space, then the time part. For example, MEDIUM with SHORT
    // gives "MMM d, yyyy h:mm a".
    StringBuilder pattern = new StringBuilder();

    switch(dateStyle) {
      case DateFormat.FULL:
        pattern.append("EEEE, MMMM d, yyyy");
        break;
      case DateFormat.LONG:
        pattern.append("MMMM d, yyyy");
        break;
      case DateFormat.MEDIUM:
        pattern.append("MMM d, yyyy");
        break;
      case DateFormat.SHORT:
        pattern.append("M/d/yy");
        break;
      default:
        // Only the four DateFormat style constants are accepted. Any other value throws.
        throw new IllegalArgumentException(Log2.concat("Unknown DateFormat style: ", dateStyle));
    }

    pattern.append(" ");

    switch(timeStyle) {
      case DateFormat.FULL:
      // FULL and LONG share one time pattern, which includes the zone.
      case DateFormat.LONG:
        pattern.append("h:mm:ss a z");
        break;
      case DateFormat.SHORT:
        pattern.append("h:mm a");
        break;
      case DateFormat.MEDIUM:
        pattern.append("h:mm:ss a");
        break;
      default:
        throw new IllegalArgumentException(Log2.concat("Unknown DateFormat style: ", timeStyle));
    }

    return new SimpleDateFormat(pattern.toString(), Locale.US);
  }

  /**
   * Adapts to an {@link Appendable} as a {@link Writer}. If the Appendable is
   * a {@code java.io.Writer}, it is returned directly.
   */
  public static Writer asWriter(Appendable appendable) {
    // A Writer is returned as is, with no extra wrapping.
    if (appendable instanceof Writer) {
      return (Writer) appendable;
    }
    return new AppendableWriter(appendable);
  }
}

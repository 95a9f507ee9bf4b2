package unnamed;

import android.util.Log;

import java.io.PrintStream;

/**
 * Log and string helpers: log lines are built with builder (the caller appends to it), plain
 * strings with concat, and caught exceptions are logged with error or printed with
 * printException.
 */
public class Log2 {

    private static final String TAG = "Z41";

    /**
     * A new StringBuilder holding the parts in order, e.g. builder("box ", 3, ": ") holds
     * "box 3: ". A null part is written as "null".
     */
    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * The parts joined into one string, e.g. concat("fragment_", 2) gives "fragment_2".
     */
    public static String concat(Object... parts) {
        return builder(parts).toString();
    }

    /**
     * The object index of one object slot of a box: the box's first object lies objectsPerBox
     * times box after pageOffset, and slot counts from there.
     */
    public static int objectIndex(int objectsPerBox, int box, int pageOffset, int slot) {
        return box * objectsPerBox + pageOffset + slot;
    }

    /**
     * Writes the message and the exception with its stack trace to the Android log.
     */
    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /**
     * Prints the message followed by the exception, then its stack trace, to the given stream.
     */
    public static void printException(String message, Throwable e, PrintStream out) {
        out.println(message + e);
        e.printStackTrace(out);
    }
}

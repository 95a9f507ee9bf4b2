package unnamed;

import kotlin.KotlinNullPointerException;

public class NullChecks {

    /**
     * Drops every frame up to and including the last NullChecks frame, so the trace starts at the
     * caller. If no frame is found (found = -1), the whole trace is kept.
     */
    private static <T extends Throwable> T trimStackTrace(T throwable) {

        String thisClassName = NullChecks.class.getName();
        int i, found = -1;
        StackTraceElement[] trace = throwable.getStackTrace();
        for (i = 0; i < trace.length; i++) {
            if (thisClassName.equals(trace[i].getClassName())) {
                found = i;
            }
        }
        java.util.List<StackTraceElement> l = java.util.Arrays.asList(trace).subList(found + 1, trace.length);
        throwable.setStackTrace(l.toArray(new StackTraceElement[l.size()]));
        return throwable;
    }

    private NullChecks() {
    }

    /**
     * Throws a KotlinNullPointerException with a trimmed stack trace.
     */
    public static void throwNpe() {
        throw trimStackTrace(new KotlinNullPointerException());
    }

    /**
     * Performs null check on parameter and, if null, throws exception.
     */
    public static void checkNotNull(Object o, String message) {
        if (o == null) {
            throw trimStackTrace(new IllegalStateException(Log2.concat(message, " must not be null")));
        }
    }


    private static void throwParamNull(String paramName) {
        // Index 3 skips getStackTrace, throwParamNull and checkParameterNotNull, so the name is
        // right only when reached through checkParameterNotNull.
        StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
        String className = stack.getClassName();
        String methodName = stack.getMethodName();
        throw trimStackTrace(new IllegalArgumentException(
                "Parameter specified as non-null is null: method "
                        + className + "." + methodName
                        + ", parameter " + paramName));
    }

    /**
     * Compares if two Objects are null or equals
     *
     * @param v1 Object 1
     * @param v2 Object 2
     * @return boolean
     */
    public static boolean areEqual(Object v1, Object v2) {
        // null is equal only to null.
        return v1 == null ? v2 == null : v1.equals(v2);
    }

    /**
     * Performs null check on a parameter and, if null, throws exception.
     */
    public static void checkParameterNotNull(Object o, String paramName) {
        if (o == null) {
            throwParamNull(paramName);
        }
    }
}

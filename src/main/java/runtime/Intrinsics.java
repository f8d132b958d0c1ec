/*
 * Null checks that throw NullPointerException with a message naming the parameter or expression,
 * plus a null-safe equality test.
 */
package runtime;

public final class Intrinsics {
    public static boolean areEqual(Object first, Object second) {
        // Example: areEqual(null, null) is true and areEqual(null, "a") is false; otherwise equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}

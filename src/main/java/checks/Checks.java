package checks;

public class Checks {
    /** Throws a NullPointerException naming {@code expression} when {@code value} is null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}

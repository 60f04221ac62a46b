/*
 * Returning the value lets callers check and assign in one expression.
 */
package preconditions;

public final class Preconditions {
    private Preconditions() {
    }

    // Returns the value, or throws NullPointerException with the given text when it is null.
    public static Object checkNotNull(Object value, String text) {
        if (value == null) {
            throw new NullPointerException(text);
        }
        return value;
    }
}

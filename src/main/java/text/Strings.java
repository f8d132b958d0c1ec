/*
 * Stops at the first character Character.isWhitespace rejects; empty text counts as blank.
 */
package text;

public final class Strings {
    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

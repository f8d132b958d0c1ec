/*
 * Substring test: tries each offset where other still fits and compares that region, ignoring case
 * when asked; an empty other always matches.
 */
package text;

public final class StringSearch {
    public static boolean contains(CharSequence text, String other, boolean ignoreCase) {
        for (int i = 0; i + other.length() <= text.length(); i++) {
            if (text.toString().regionMatches(ignoreCase, i, other, 0, other.length())) {
                return true;
            }
        }
        return false;
    }
}

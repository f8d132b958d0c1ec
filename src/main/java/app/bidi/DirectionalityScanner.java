/*
 * Scans text backwards one code point at a time and returns each one's bidi directionality; chars
 * below U+0700 come from a table filled once when the class loads.
 */
package app.bidi;

public final class DirectionalityScanner {
    /** Character.getDirectionality of each char below U+0700. */
    public static final byte[] directionalityCache = new byte[0x700];

    static {
        for (int c = 0; c < 0x700; c++) {
            directionalityCache[c] = Character.getDirectionality(c);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public DirectionalityScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back one code point, a surrogate pair as one, and gives its directionality. */
    public byte previousDirectionality() {
        // Needs index > 0, and callers must set it because it starts at 0. For a supplementary
        // code point stored as two chars with index 2, codePointBefore joins them and index drops
        // to 0; a lone low surrogate steps back by 1.
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < 0x700 ? directionalityCache[lastChar] : Character.getDirectionality(lastChar);
    }
}

/*
 * Robolectric tests for BidiFormatter. unicodeWrap marks text whose direction differs from the
 * instance's and leaves same-direction text as it is. getEntryDirection and getExitDirection give
 * -1 for left to right, 1 for right to left and 0 when no strongly directional character is found.
 */
package app.bidi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void unicodeWrapMarksTextOfTheOtherDirection() {
        // The left-to-right instance wraps HEBREW, the right-to-left one wraps a Latin word, each
        // with the mirrored marks.
        assertEquals("\u200e\u202b" + HEBREW + "\u202c\u200e", BidiFormatter.ltrInstance.unicodeWrap(HEBREW).toString());
        assertEquals("\u200f\u202aword\u202c\u200f", BidiFormatter.rtlInstance.unicodeWrap("word").toString());
        assertEquals("plain text", BidiFormatter.ltrInstance.unicodeWrap("plain text").toString());
        assertEquals(HEBREW, BidiFormatter.rtlInstance.unicodeWrap(HEBREW).toString());
    }

    @Test
    public void entryAndExitDirections() {
        String mixed = "abc " + HEBREW;
        assertEquals(-1, BidiFormatter.getEntryDirection(mixed));
        assertEquals(1, BidiFormatter.getExitDirection(mixed));
        // Digits and punctuation are skipped at the start: the first strong character, here
        // HEBREW, sets the entry direction.
        assertEquals(1, BidiFormatter.getEntryDirection("1. " + HEBREW + " abc"));
        // The exit direction is read from the end, past the trailing digit and period, so abc
        // decides.
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + " abc 1."));
        // Only digits and neutral characters: 0 both ways.
        assertEquals(0, BidiFormatter.getEntryDirection("12 - ?"));
        assertEquals(0, BidiFormatter.getExitDirection("12 - ?"));
        // Embeddings: the text inside RLE...PDF opens right to left; LRE...PDF closes left to right.
        assertEquals(1, BidiFormatter.getEntryDirection("\u202b!\u202c"));
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + "\u202a!\u202c"));
        // A surrogate pair (U+10900, Phoenician, right to left) is stepped over as one.
        assertEquals(1, BidiFormatter.getExitDirection("abc \ud802\udd00"));
    }
}

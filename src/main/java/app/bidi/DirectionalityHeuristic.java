/*
 * Decides whether text is right-to-left from its first strong character, falling back to a fixed
 * default when no such character appears or when no heuristic object is held.
 */
package app.bidi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DirectionalityHeuristic {
    /**
     * Only compared with null: when present the first-strong scan runs whatever its type, and when
     * null the default is returned at once.
     */
    public final Object heuristic;
    public final boolean defaultRtl;

    public DirectionalityHeuristic(TextDirectionHeuristic textDirectionHeuristic, boolean defaultRtl) {
        this.heuristic = textDirectionHeuristic;
        this.defaultRtl = defaultRtl;
    }

    public DirectionalityHeuristic(BottomSheetBehavior bottomSheetBehavior, boolean defaultRtl) {
        this.heuristic = bottomSheetBehavior;
        this.defaultRtl = defaultRtl;
    }

    public boolean getDefaultRtl() {
        return this.defaultRtl;
    }

    /**
     * result is 2 while undecided, 1 after a left-to-right letter or LRE/LRO, and 0 after a
     * right-to-left letter or RLE/RLO; the loop stops at the first of these. Chars are read
     * singly, so a surrogate pair is judged by its halves. Throws when length is negative or
     * exceeds the text's length.
     */
    public boolean isRtlText(CharSequence str, int length) {
        if (str == null || length < 0 || str.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if (this.heuristic == null) {
            return getDefaultRtl();
        }
        int result = 2;
        for (int i = 0; i < length && result == 2; i++) {
            switch (Character.getDirectionality(str.charAt(i))) {
                case 0:
                    result = 1;
                    continue;
                case 1:
                case 2:
                    result = 0;
                    continue;
                case 14:
                case 15:
                    result = 1;
                    continue;
                case 16:
                case 17:
                    result = 0;
                    continue;
            }
        }
        if (result == 0) {
            return true;
        }
        if (result != 1) {
            return getDefaultRtl();
        }
        return false;
    }
}

/*
 * Wraps text so it keeps its own direction inside a left-to-right or right-to-left context, using
 * Unicode marks and embeddings. unicodeWrap judges the text's direction with the first-strong
 * heuristic. It then uses getEntryDirection and getExitDirection to see whether the first and last
 * strong characters run against the context, and adds an LRM or RLM on that side. Both scanners
 * drive a DirectionalityScanner through its index, length and text fields. They return -1 for
 * left-to-right, 1 for right-to-left and 0 when nothing decides.
 */
package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String lrmMark;
    public static final BidiFormatter ltrInstance;
    public static final String rlmMark;
    public static final BidiFormatter rtlInstance;
    /**
     * Direction of the surrounding context, not of the text; unicodeWrap compares each text
     * against it.
     */
    public final boolean rtl;

    static {
        // U+200E and U+200F are the Unicode left-to-right and right-to-left marks: invisible
        // characters that count as strong characters of their direction.
        lrmMark = Character.toString('\u200e');
        rlmMark = Character.toString('\u200f');
        ltrInstance = new BidiFormatter(false);
        rtlInstance = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        this.rtl = isRtlContext;
    }

    /**
     * The first strong character outside any embedding decides at once. If the first non-neutral
     * character lies inside LRE/LRO or RLE/RLO embeddings, the loop stops with its depth in
     * firstNonEmptyLevel, and the answer comes from the embedding that opened that depth. Empty or
     * all-neutral text returns 0.
     */
    public static int getEntryDirection(CharSequence str) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
        directionalityScanner.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = directionalityScanner.index;
            if (index >= directionalityScanner.length || firstNonEmptyLevel != 0) {
                break;
            }
            CharSequence text = directionalityScanner.text;
            byte byteCharacterDirection;
            directionalityScanner.lastChar = text.charAt(index);
            // A high surrogate is read with its pair as one code point, so the index moves past
            // both; other chars below U+0700 take their class from the scanner's table.
            if (Character.isHighSurrogate(directionalityScanner.lastChar)) {
                int codePoint = Character.codePointAt(text, directionalityScanner.index);
                directionalityScanner.index += Character.charCount(codePoint);
                byteCharacterDirection = Character.getDirectionality(codePoint);
            } else {
                directionalityScanner.index++;
                char lastChar = directionalityScanner.lastChar;
                if (lastChar < '\u0700') {
                    byteCharacterDirection = DirectionalityScanner.directionalityCache[lastChar];
                } else {
                    byteCharacterDirection = Character.getDirectionality(lastChar);
                }
            }
            // Classes are Character.getDirectionality values: 0 left-to-right, 1 and 2
            // right-to-left, 9 boundary neutral, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF.
            if (byteCharacterDirection != 0) {
                if (byteCharacterDirection != 1 && byteCharacterDirection != 2) {
                    if (byteCharacterDirection == 9) {
                        continue;
                    }
                    switch (byteCharacterDirection) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // At depth 0 a weak or neutral character leaves firstNonEmptyLevel at 0 and scanning
            // goes on; inside an embedding, such a character or a strong one stops the loop.
            firstNonEmptyLevel = embeddingLevel;
        }
        if (firstNonEmptyLevel != 0) {
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // Walking back, a PDF raises the count and a non-matching opener lowers it. Example:
            // LRE, RLE, PDF, 'a' stops at depth 1 with embeddingDirection 0. The PDF lifts the
            // count to 2, the RLE drops it to 1, and the LRE matches depth 1, giving -1.
            while (directionalityScanner.index > 0) {
                switch (directionalityScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
        }
        return 0;
    }

    /**
     * Scans backward from the end, and a strong character outside embeddings decides at once. A
     * PDF seen backward enters an embedding. lastNonEmptyLevel keeps the depth of the last
     * non-neutral character, and the opener that starts that depth gives the answer.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
        directionalityScanner.index = directionalityScanner.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (directionalityScanner.index > 0) {
            switch (directionalityScanner.previousDirectionality()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Null input returns null. Example: in an LTR formatter, Hebrew text gives isRtl true, so the
     * result is LRM, RLE, the text, PDF, LRM.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence in) {
        DirectionalityHeuristic heuristic = TextDirectionHeuristics.firstStrongLtr;
        if (in == null) {
            return null;
        }
        boolean isRtl = heuristic.isRtlText(in, in.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // dir always equals isRtl, because the ltr and rtl heuristics hold no inner heuristic and
        // just return their default.
        boolean dir = (isRtl ? TextDirectionHeuristics.rtl : TextDirectionHeuristics.ltr).isRtlText(in, in.length());
        String markAfter = "";
        String markBefore = !rtl && (dir || getEntryDirection(in) == 1) ? lrmMark
                : rtl && (!dir || getEntryDirection(in) == -1) ? rlmMark : "";
        result.append(markBefore);
        // Only text whose direction differs from the context is embedded: U+202B (RLE) or U+202A
        // (LRE) opens it and U+202C (PDF) closes it.
        if (isRtl != rtl) {
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(in);
            result.append('\u202c');
        } else {
            result.append(in);
        }
        boolean exitDir = (isRtl ? TextDirectionHeuristics.rtl : TextDirectionHeuristics.ltr).isRtlText(in, in.length());
        if (!rtl && (exitDir || getExitDirection(in) == 1)) {
            markAfter = lrmMark;
        } else if (rtl && (!exitDir || getExitDirection(in) == -1)) {
            markAfter = rlmMark;
        }
        result.append(markAfter);
        return result;
    }
}

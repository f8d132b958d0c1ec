package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String lrmMark;
    public static final BidiFormatter ltrInstance;
    public static final String rlmMark;
    public static final BidiFormatter rtlInstance;
    public final boolean rtl;

    static {
        lrmMark = Character.toString('\u200e');
        rlmMark = Character.toString('\u200f');
        ltrInstance = new BidiFormatter(false);
        rtlInstance = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        this.rtl = isRtlContext;
    }

    public static int getEntryDirection(CharSequence str) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
        directionalityScanner.index = 0;
        int result = 0;
        int embeddingLevel = 0;
        int embeddingLevel2 = 0;
        while (true) {
            int index = directionalityScanner.index;
            if (index >= directionalityScanner.length || result != 0) {
                break;
            }
            CharSequence text = directionalityScanner.text;
            byte byteCharacterDirection;
            directionalityScanner.lastChar = text.charAt(index);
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
            if (byteCharacterDirection != 0) {
                if (byteCharacterDirection != 1 && byteCharacterDirection != 2) {
                    if (byteCharacterDirection == 9) {
                        continue;
                    }
                    switch (byteCharacterDirection) {
                        case 14:
                        case 15:
                            embeddingLevel2++;
                            embeddingLevel = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel2++;
                            embeddingLevel = 1;
                            continue;
                        case 18:
                            embeddingLevel2--;
                            embeddingLevel = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel2 == 0) {
                    return 1;
                }
            } else if (embeddingLevel2 == 0) {
                return -1;
            }
            result = embeddingLevel2;
        }
        if (result != 0) {
            if (embeddingLevel != 0) {
                return embeddingLevel;
            }
            while (directionalityScanner.index > 0) {
                switch (directionalityScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (result == embeddingLevel2) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (result == embeddingLevel2) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel2++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel2--;
            }
        }
        return 0;
    }

    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
        directionalityScanner.index = directionalityScanner.length;
        int newlevel = 0;
        int newlevel2 = 0;
        while (directionalityScanner.index > 0) {
            switch (directionalityScanner.previousDirectionality()) {
                case 0:
                    if (newlevel == 0) {
                        return -1;
                    }
                    if (newlevel2 == 0) {
                        newlevel2 = newlevel;
                    }
                    break;
                case 1:
                case 2:
                    if (newlevel == 0) {
                        return 1;
                    }
                    if (newlevel2 == 0) {
                        newlevel2 = newlevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (newlevel2 == newlevel) {
                        return -1;
                    }
                    newlevel--;
                    break;
                case 16:
                case 17:
                    if (newlevel2 == newlevel) {
                        return 1;
                    }
                    newlevel--;
                    break;
                case 18:
                    newlevel++;
                    break;
                default:
                    if (newlevel2 == 0) {
                        newlevel2 = newlevel;
                    }
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence in) {
        DirectionalityHeuristic heuristic = TextDirectionHeuristics.firstStrongLtr;
        if (in == null) {
            return null;
        }
        boolean isRtl = heuristic.isRtlText(in, in.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean dir = (isRtl ? TextDirectionHeuristics.rtl : TextDirectionHeuristics.ltr).isRtlText(in, in.length());
        String textDirectionRLM = "";
        String textDirectionLRM = !rtl && (dir || getEntryDirection(in) == 1) ? lrmMark
                : rtl && (!dir || getEntryDirection(in) == -1) ? rlmMark : "";
        result.append(textDirectionLRM);
        if (isRtl != rtl) {
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(in);
            result.append('\u202c');
        } else {
            result.append(in);
        }
        boolean exitDir = (isRtl ? TextDirectionHeuristics.rtl : TextDirectionHeuristics.ltr).isRtlText(in, in.length());
        if (!rtl && (exitDir || getExitDirection(in) == 1)) {
            textDirectionRLM = lrmMark;
        } else if (rtl && (!exitDir || getExitDirection(in) == -1)) {
            textDirectionRLM = rlmMark;
        }
        result.append(textDirectionRLM);
        return result;
    }
}

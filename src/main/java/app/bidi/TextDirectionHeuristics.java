/*
 * Shared heuristic instances: the first-strong pair scan the text and fall back to left-to-right
 * or right-to-left, while ltr and rtl hold no heuristic and answer false or true without reading
 * the text.
 */
package app.bidi;

public abstract class TextDirectionHeuristics {
    public static final DirectionalityHeuristic firstStrongLtr;
    public static final DirectionalityHeuristic firstStrongRtl;
    public static final DirectionalityHeuristic ltr = new DirectionalityHeuristic((TextDirectionHeuristic) null, false);
    public static final DirectionalityHeuristic rtl = new DirectionalityHeuristic((TextDirectionHeuristic) null, true);

    static {
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristic.defaultHeuristic;
        firstStrongLtr = new DirectionalityHeuristic(textDirectionHeuristic, false);
        firstStrongRtl = new DirectionalityHeuristic(textDirectionHeuristic, true);
    }
}

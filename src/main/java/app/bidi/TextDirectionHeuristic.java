/*
 * Exposes one shared instance through defaultHeuristic; the class holds no state or methods.
 */
package app.bidi;

/** The first-strong-character heuristic; DirectionalityHeuristic.isRtlText runs it. */
public final class TextDirectionHeuristic {
    public static final TextDirectionHeuristic defaultHeuristic = new TextDirectionHeuristic();
}

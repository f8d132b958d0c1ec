/*
 * Animator property over a View: kind 5 reads and writes transition alpha, any other kind the clip
 * bounds; values passed to set must be a Float or a Rect to match.
 */
package transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * A view property for animators: kind 5 is the transition alpha (Float), 6 the clip bounds (Rect).
 */
public class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object view) {
        if (kind == 5) {
            return ((View) view).getTransitionAlpha();
        }
        return ((View) view).getClipBounds();
    }

    @Override
    public void set(Object view, Object value) {
        if (kind == 5) {
            ((View) view).setTransitionAlpha((Float) value);
        } else {
            ((View) view).setClipBounds((Rect) value);
        }
    }
}

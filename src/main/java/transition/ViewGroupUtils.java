/*
 * Static forwarders to ViewGroup, for reading the child drawing order and for suppressing or
 * resuming layout.
 */
package transition;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int drawingPosition) {
        return viewGroup.getChildDrawingOrder(drawingPosition);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}

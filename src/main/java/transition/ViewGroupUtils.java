package transition;

import android.view.ViewGroup;

/**
 * Static pass-throughs to the matching ViewGroup methods, with no added checks.
 */
public abstract class ViewGroupUtils {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}

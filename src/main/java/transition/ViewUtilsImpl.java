/*
 * Default way to set a view's frame and its transition visibility directly.
 */
package transition;

import android.view.View;

/**
 * Before API 29: View's own edge setters, and setTransitionVisibility, which is there (hidden) since
 * API 21.
 */
public class ViewUtilsImpl {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Each setter applies on its own without a layout pass, so the next layout replaces these
        // bounds.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}

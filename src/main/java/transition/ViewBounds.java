/*
 * Sets a view's four edges in one call by forwarding to View.
 */
package transition;

import android.view.View;

public abstract class ViewBounds {

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}

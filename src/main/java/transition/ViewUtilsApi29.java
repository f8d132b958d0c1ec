/*
 * API 29 variant of ViewUtilsImpl: both calls go to ViewBounds and ViewVisibility instead of
 * View's own setters.
 */
package transition;

import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsImpl {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewBounds.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        ViewVisibility.setTransitionVisibility(view, visibility);
    }
}

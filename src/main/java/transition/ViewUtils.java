/*
 * Static entry points that route view operations through an implementation picked once by SDK
 * level: ViewUtilsApi29 on API 29 and above, and ViewUtilsImpl otherwise.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    /**
     * Set in the static block, and read by each forwarding method below.
     */
    public static ViewUtilsImpl impl;
    public static final ViewProperty TRANSITION_ALPHA_PROPERTY;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
        TRANSITION_ALPHA_PROPERTY = new ViewProperty(Float.class, "translationAlpha", 5);
        new ViewProperty(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
}

package transition;

import android.view.View;

public abstract class ViewVisibility {
    /**
     * Forwards to View. visibility takes View visibility constants such as VISIBLE or GONE.
     */
    public static void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}

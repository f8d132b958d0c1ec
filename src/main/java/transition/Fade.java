/*
 * Records getVisibility per view and, for a view whose shown state changed in the direction mode
 * selects, animates transition alpha between 0 and 1. At the end it restores alpha 1 and the
 * visibility the view had when the animator was made.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Mode 1 fades in views that become visible, mode 2 fades out views that stop being visible.
 */
public class Fade extends Transition {
    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }

    @Override
    void captureValues(TransitionValues values) {
        values.values.put("visibility", values.view.getVisibility());
    }

    @Override
    Animator createAnimator(TransitionValues start, TransitionValues end) {
        if (end == null) {
            return null;
        }
        // A view missing from the start capture counts as not shown, so a newly added visible view
        // can fade in.
        boolean wasShown = start != null && (int) start.values.get("visibility") == View.VISIBLE;
        boolean isShown = (int) end.values.get("visibility") == View.VISIBLE;
        boolean in = mode == 1;
        // Example: with mode 2 and a view going from VISIBLE to GONE, wasShown is true, isShown
        // false and in false, so it animates; the same change under mode 1 returns null because
        // wasShown equals in.
        if (wasShown == isShown || wasShown == in) {
            return null;
        }
        final View view = end.view;
        // Read before the override below, so the end listener puts back the real visibility, for
        // example GONE after a fade out.
        final int visibility = view.getVisibility();
        if (!in) {
            // Still drawn while it fades out.
            ViewUtils.setTransitionVisibility(view, View.VISIBLE);
        }
        // Start alpha is set at once, so the view does not show at full or zero alpha before the
        // animator's first frame.
        ViewUtils.TRANSITION_ALPHA_PROPERTY.set(view, in ? 0f : 1f);
        Animator animator = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA_PROPERTY, in ? 0f : 1f, in ? 1f : 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Alpha goes back to 1 so the view is not left transparent when it is shown again
                // later.
                ViewUtils.TRANSITION_ALPHA_PROPERTY.set(view, 1f);
                ViewUtils.setTransitionVisibility(view, visibility);
            }
        });
        return animator;
    }
}

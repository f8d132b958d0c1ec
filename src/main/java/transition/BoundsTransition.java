/*
 * Records each view's left, top, right and bottom as a Rect and, where the two captures differ,
 * animates between them with a RectEvaluator, writing every frame back through ViewUtils.
 */
package transition;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

/**
 * Moves and resizes a view from its start bounds to its end bounds.
 */
public class BoundsTransition extends Transition {
    @Override
    void captureValues(TransitionValues values) {
        View view = values.view;
        values.values.put("bounds", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    @Override
    Animator createAnimator(TransitionValues start, TransitionValues end) {
        // There is no animator for a view present in only one capture or whose maps are equal, so
        // equal Rects mean no motion.
        if (start == null || end == null || start.values.equals(end.values)) {
            return null;
        }
        final View view = end.view;
        Rect from = (Rect) start.values.get("bounds");
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), from, end.values.get("bounds"));
        animator.addUpdateListener(a -> {
            Rect r = (Rect) a.getAnimatedValue();
            ViewUtils.setLeftTopRightBottom(view, r.left, r.top, r.right, r.bottom);
        });
        // The view is put back at its start bounds at once, so the first frame drawn before the
        // animator starts does not show the end layout.
        ViewUtils.setLeftTopRightBottom(view, from.left, from.top, from.right, from.bottom);
        return animator;
    }
}

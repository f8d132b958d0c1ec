/*
 * Base of the transitions. captureValues(root, start) walks the whole view tree into startValues
 * or endValues, one TransitionValues per view; create then asks createAnimator for every view
 * found in either map; run starts those animators and counts them down so that end calls every end
 * listener once the last has ended. Both captures must come before create, and create before run.
 * pause and resume act on the animators already made, and clone returns a copy sharing no
 * collections with the original.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Captures values of the scene root's views before and after a change (captureValues), then
 * plays one animator per changed view (create, run) and runs the end listeners once all have ended.
 */
public abstract class Transition implements Cloneable {
    public HashMap<View, TransitionValues> startValues = new HashMap<>();
    public HashMap<View, TransitionValues> endValues = new HashMap<>();
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<Runnable> endListeners = new ArrayList<>();
    /**
     * Animators still to end: run sets it to the animator count and each end decrements it.
     */
    public int running;

    /** Puts into values what this transition compares. */
    void captureValues(TransitionValues values) {
    }

    /** The animator for one view, or null; start or end is null for a view missing there. */
    Animator createAnimator(TransitionValues start, TransitionValues end) {
        return null;
    }

    public void captureValues(ViewGroup root, boolean start) {
        capture(root, start ? startValues : endValues);
    }

    /**
     * Depth-first: the view, then each child in index order; capturing again into the same map
     * replaces the entries for views already there.
     */
    private void capture(View view, HashMap<View, TransitionValues> map) {
        TransitionValues values = new TransitionValues(view);
        captureValues(values);
        map.put(view, values);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), map);
            }
        }
    }

    /** Makes the animators; each puts its view in its start state at once. */
    void create() {
        // The union of both key sets, so views found only before or only after the change still
        // reach createAnimator, with null on the missing side.
        HashSet<View> views = new HashSet<>(startValues.keySet());
        views.addAll(endValues.keySet());
        for (View view : views) {
            Animator animator = createAnimator(startValues.get(view), endValues.get(view));
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    void run() {
        // With no animators end runs at once and the loop below does nothing.
        running = animators.size();
        if (running == 0) {
            end();
        }
        // The listener is added before start, so every animator is counted when it ends.
        for (Animator animator : animators) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    // Each end decrements once; with three animators end runs after the third one
                    // ends.
                    if (--running == 0) {
                        end();
                    }
                }
            });
            animator.start();
        }
    }

    void end() {
        for (Runnable listener : endListeners) {
            listener.run();
        }
    }

    /** Pauses the running animators. */
    public void pause(ViewGroup root) {
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    void resume() {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    @Override
    public Transition clone() {
        try {
            // super.clone copies fields shallowly, so the collections are replaced below; running
            // and subclass fields keep their values.
            Transition copy = (Transition) super.clone();
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            copy.animators = new ArrayList<>();
            copy.endListeners = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}

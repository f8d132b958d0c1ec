/*
 * Sets up a delayed transition on a laid-out scene root. It marks the root as pending, pauses any
 * transitions already running on it, captures start values with a clone of the given or default
 * transition, and then attaches a listener for pre-draw and attach-state events. The
 * running-transition map is held per thread behind a weak reference.
 */
package transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import collection.CompactMap;

import com.obmerel.starhd.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitions {
    /**
     * Used whenever no transition is passed. It holds a Fade, a BoundsTransition and another Fade,
     * added in that order, with playTogether false.
     */
    public static final TransitionSet defaultTransition;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.transitions = new ArrayList();
        transitionSet.started = false;
        transitionSet.remaining = 0;
        transitionSet.playTogether = false;
        transitionSet.addTransition(new Fade(2));
        transitionSet.addTransition(new BoundsTransition());
        transitionSet.addTransition(new Fade(1));
        defaultTransition = transitionSet;
    }

    public static void beginDelayedTransition(final FrameLayout frameLayout, Transition transition) {
        // A root that is already in pendingSceneRoots, or has not yet been laid out, gets nothing
        // from this call.
        if (!pendingSceneRoots.contains(frameLayout) && frameLayout.isLaidOut()) {
            pendingSceneRoots.add(frameLayout);
            if (transition == null) {
                transition = defaultTransition;
            }
            Transition clone = transition.clone();
            // Every transition already running on this root is paused before the new one is set up.
            ArrayList running = (ArrayList) getRunningTransitions().get(frameLayout);
            if (running != null && running.size() > 0) {
                int size = running.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) running.get(i)).pause(frameLayout);
                }
            }
            clone.captureValues(frameLayout, true);
            // An existing current-scene tag is rejected before the tag is cleared.
            if (frameLayout.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            frameLayout.setTag(R.id.transition_current_scene, null);
            // The listener holds the clone and the root. Because it is registered for both
            // attach-state changes and pre-draw, it is called when the root is detached or about
            // to draw.
            final SceneRootListener transitionListener = new SceneRootListener();
            transitionListener.transition = clone;
            transitionListener.sceneRoot = frameLayout;
            frameLayout.addOnAttachStateChangeListener(transitionListener);
            frameLayout.getViewTreeObserver().addOnPreDrawListener(transitionListener);
        }
    }

    /**
     * Returns this thread's map, or creates and stores a new empty one when none exists yet or its
     * weak reference has been cleared.
     */
    public static CompactMap getRunningTransitions() {
        WeakReference<CompactMap> reference = runningTransitions.get();
        if (reference != null) {
            CompactMap map = reference.get();
            if (map != null) {
                return map;
            }
        }
        CompactMap map = new CompactMap(0);
        runningTransitions.set(new WeakReference(map));
        return map;
    }

    public static final ThreadLocal<WeakReference<CompactMap>> runningTransitions = new ThreadLocal<>();
    /**
     * Roots that already have a transition set up by beginDelayedTransition, checked first so that
     * no root is set up twice.
     */
    public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<ViewGroup>();
}

package transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import collection.CompactMap;

import com.obmerel.starhd.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Entry point for delayed scene transitions on a FrameLayout root.
 */
public abstract class SceneTransitions {
    public static final TransitionSet defaultTransition;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.A = new ArrayList();
        transitionSet.D = false;
        transitionSet.E = 0;
        transitionSet.B = false;
        transitionSet.I(new Fade(2));
        transitionSet.I(new BoundsTransition());
        transitionSet.I(new Fade(1));
        defaultTransition = transitionSet;
    }

    public static void beginDelayedTransition(final FrameLayout frameLayout, Transition transition) {
        // Does nothing for a root that is already pending or has not been laid out yet.
        if (!pendingSceneRoots.contains(frameLayout) && frameLayout.isLaidOut()) {
            pendingSceneRoots.add(frameLayout);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Each run works on its own clone, so the shared default instance is never handed out
            // directly.
            Transition clone = transition.clone();
            // Every transition already running on this root goes through w() before the new one is
            // set up.
            ArrayList arrayList2 = (ArrayList) getRunningTransitions().get(frameLayout);
            if (arrayList2 != null && arrayList2.size() > 0) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) arrayList2.get(i)).w(frameLayout);
                }
            }
            clone.h(frameLayout, true);
            // An existing current-scene tag is rejected before the tag is cleared.
            if (frameLayout.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            frameLayout.setTag(R.id.transition_current_scene, null);
            final p_2 transitionListener = new p_2();
            transitionListener.a = clone;
            transitionListener.b = frameLayout;
            frameLayout.addOnAttachStateChangeListener(transitionListener);
            frameLayout.getViewTreeObserver().addOnPreDrawListener(transitionListener);
        }
    }

    /**
     * Returns this thread's map of running transitions. The map is held weakly, so once it is
     * collected a new empty map is made and stored.
     */
    public static CompactMap getRunningTransitions() {
        WeakReference weakReference2 = (WeakReference) runningTransitions.get();
        if (weakReference2 != null) {
            CompactMap map = (CompactMap) weakReference2.get();
            if (map != null) {
                return map;
            }
        }
        CompactMap fVar = new CompactMap(0);
        runningTransitions.set(new WeakReference(fVar));
        return fVar;
    }

    public static final ThreadLocal<WeakReference<CompactMap>> runningTransitions = new ThreadLocal<>();
    /**
     * A root listed here makes further beginDelayedTransition calls on it no-ops.
     */
    public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<ViewGroup>();
}

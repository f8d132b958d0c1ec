/*
 * Registered on sceneRoot as a pre-draw and attach-state listener. At the first pre-draw it
 * unregisters, resumes the transitions already running on that root, adds its own transition to
 * the root's list in the shared map (an end listener takes it out again), captures end values and
 * plays it. If the root is detached first, it only unregisters and resumes the running ones.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Waits for the scene root's next pre-draw, then plays the transition on it.
 */
public final class SceneRootListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    /**
     * Both exit paths undo both registrations and clear the pending mark for sceneRoot.
     */
    private void stop() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        SceneTransitions.pendingSceneRoots.remove(sceneRoot);
    }

    /** Resumes the transitions paused when this transition was begun. */
    private void resumeRunning(ArrayList<Transition> running) {
        if (running != null) {
            for (Transition transition : running) {
                transition.resume();
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so a later frame cannot play the same transition twice.
        stop();
        ArrayList<Transition> running = (ArrayList<Transition>) SceneTransitions.getRunningTransitions().get(sceneRoot);
        resumeRunning(running);
        // First transition on this root: a fresh list is stored in the shared map.
        if (running == null) {
            running = new ArrayList<>();
            SceneTransitions.getRunningTransitions().put(sceneRoot, running);
        }
        // An effectively final copy for the end listener below.
        final ArrayList<Transition> list = running;
        list.add(transition);
        transition.endListeners.add(() -> list.remove(transition));
        // false fills the end map; the layout after the change is in place at pre-draw, and the
        // start values must already be in startValues.
        transition.captureValues(sceneRoot, false);
        transition.create();
        transition.run();
        // Returning true lets this frame draw.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        stop();
        resumeRunning((ArrayList<Transition>) SceneTransitions.getRunningTransitions().get(sceneRoot));
    }
}

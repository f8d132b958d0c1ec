package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Waits for the scene root's next pre-draw, then plays transition a on root b.
 */
public final class p_2 implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition a;
    public ViewGroup b;

    private void stop() {
        b.getViewTreeObserver().removeOnPreDrawListener(this);
        b.removeOnAttachStateChangeListener(this);
        SceneTransitions.pendingSceneRoots.remove(b);
    }

    /** Resumes the transitions paused when a was begun. */
    private void resumeRunning(ArrayList<Transition> running) {
        if (running != null) {
            for (Transition transition : running) {
                transition.resume();
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        stop();
        ArrayList<Transition> running = (ArrayList<Transition>) SceneTransitions.getRunningTransitions().get(b);
        resumeRunning(running);
        if (running == null) {
            running = new ArrayList<>();
            SceneTransitions.getRunningTransitions().put(b, running);
        }
        final ArrayList<Transition> list = running;
        list.add(a);
        a.endListeners.add(() -> list.remove(a));
        a.h(b, false);
        a.create();
        a.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        stop();
        resumeRunning((ArrayList<Transition>) SceneTransitions.getRunningTransitions().get(b));
    }
}

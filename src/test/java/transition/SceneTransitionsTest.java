/*
 * Robolectric tests of SceneTransitions.beginDelayedTransition on a FrameLayout holding two
 * 100-pixel views, stepping 16 ms frames with the choreographer paused. One checks that the
 * default transition, passed as null, fades a view out fully before another view's resize begins
 * and leaves the running list empty. The other checks that a root that is not attached is never
 * marked pending, that a second begin on a pending root adds nothing, and that a new begin pauses
 * the running transition until its own pre-draw.
 */
package transition;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SceneTransitionsTest {
    FrameLayout root;
    View a;
    View b;
    Map running;

    void setUp() {
        // Frames come only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        // Held here, as the map itself is only weakly held.
        running = SceneTransitions.getRunningTransitions();
        // Content is set on a real activity, so root is attached and gets pre-draw callbacks.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        a = new View(activity);
        b = new View(activity);
        root.addView(a, 100, 100);
        root.addView(b, 100, 100);
        activity.setContentView(root);
        // One frame for the first layout, giving both views 100 pixels.
        frame();
    }

    void frame() {
        // 16 ms is one frame at about 60 per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void fadesOutThenMoves() {
        setUp();
        SceneTransitions.beginDelayedTransition(root, null);
        a.setVisibility(View.GONE);
        b.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        int lastFade = -1;
        int firstMove = -1;
        // 50 frames, about 800 ms of clock, to cover both the fade and the move.
        for (int i = 0; i < 50; i++) {
            frame();
            float alpha = a.getTransitionAlpha();
            if (alpha > 0 && alpha < 1) {
                lastFade = i;
            }
            // Records the first frame where b's width lies between its start and end sizes.
            if (firstMove < 0 && b.getWidth() > 100 && b.getWidth() < 200) {
                firstMove = i;
            }
        }
        // The move begins only after the fade's last partial frame, so the default transition
        // plays in sequence.
        assertTrue(lastFade >= 0 && firstMove > lastFade);
        assertEquals(View.GONE, a.getVisibility());
        // Fade's end listener restored full alpha even though a stays GONE.
        assertEquals(1f, a.getTransitionAlpha(), 0f);
        assertEquals(200, b.getWidth());
        // The end listener added at pre-draw took the transition out of the root's list.
        assertTrue(((ArrayList) running.get(root)).isEmpty());
    }

    @Test
    public void pendingRootsAndPausing() {
        setUp();
        FrameLayout loose = new FrameLayout(root.getContext());
        // loose is not attached, so nothing stays pending for it.
        SceneTransitions.beginDelayedTransition(loose, null);
        assertFalse(SceneTransitions.pendingSceneRoots.contains(loose));
        SceneTransitions.beginDelayedTransition(root, null);
        // A second begin while root is still pending.
        SceneTransitions.beginDelayedTransition(root, null);
        assertTrue(SceneTransitions.pendingSceneRoots.contains(root));
        b.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        for (int i = 0; i < 8; i++) {
            frame();
        }
        assertFalse(SceneTransitions.pendingSceneRoots.contains(root));
        ArrayList list = (ArrayList) running.get(root);
        // The two begins gave one running transition.
        assertEquals(1, list.size());
        int width = b.getWidth();
        assertTrue(width > 100 && width < 200);

        // A new transition pauses the running one until its own pre-draw.
        SceneTransitions.beginDelayedTransition(root, null);
        frame();
        frame();
        // Nothing asked for a traversal, so no pre-draw ran and the old transition is still
        // paused.
        assertEquals(width, b.getWidth());
        // The layout request brings a traversal whose pre-draw resumes the old transition and
        // plays the new one.
        root.requestLayout();
        for (int i = 0; i < 30; i++) {
            frame();
        }
        assertEquals(200, b.getWidth());
        // list is the same object held in the map, emptied as transitions end.
        assertTrue(list.isEmpty());
    }
}

/*
 * Composite transition: capture, create, pause and resume go to every child. run either starts all
 * children at once or chains them, each child's end starting the next, and calls the set's own end
 * listeners when the last child ends.
 */
package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Children play together when playTogether is set, else one after another in the order added.
 */
public class TransitionSet extends Transition {
    /**
     * Null until assigned; clone gives the copy a fresh list.
     */
    public ArrayList<Transition> transitions;
    public boolean playTogether;
    public boolean started;
    public int remaining;

    public void addTransition(Transition transition) {
        transitions.add(transition);
    }

    @Override
    public void captureValues(ViewGroup root, boolean start) {
        for (Transition child : transitions) {
            child.captureValues(root, start);
        }
    }

    @Override
    void create() {
        for (Transition child : transitions) {
            child.create();
        }
    }

    @Override
    void run() {
        started = true;
        // Counts the children still to end; with no children end runs at once.
        remaining = transitions.size();
        if (remaining == 0) {
            end();
            return;
        }
        for (Transition child : transitions) {
            // Every child gets its listener before any child runs.
            child.endListeners.add(() -> {
                if (--remaining == 0) {
                    end();
                } else if (!playTogether) {
                    // In sequence, after k children have ended remaining is size minus k, so this
                    // index is k, the next child; with three children, after the first ends
                    // remaining is 2 and index 1 runs.
                    transitions.get(transitions.size() - remaining).run();
                }
            });
        }
        if (playTogether) {
            for (Transition child : transitions) {
                child.run();
            }
        } else {
            // Only the first child starts here; the listeners chain the rest.
            transitions.get(0).run();
        }
    }

    @Override
    public void pause(ViewGroup root) {
        for (Transition child : transitions) {
            child.pause(root);
        }
    }

    @Override
    void resume() {
        for (Transition child : transitions) {
            child.resume();
        }
    }

    @Override
    public Transition clone() {
        // The base clone gives fresh collections; each child is cloned too, so the copy shares no
        // child with this set.
        TransitionSet set = (TransitionSet) super.clone();
        set.transitions = new ArrayList<>();
        for (Transition child : transitions) {
            set.addTransition(child.clone());
        }
        return set;
    }
}

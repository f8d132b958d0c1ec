package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Children play together (B) or one after another in the order added.
 */
public class TransitionSet extends Transition {
    public ArrayList<Transition> A;
    public boolean B;
    public boolean D;
    public int E;

    public void I(Transition transition) {
        A.add(transition);
    }

    @Override
    public void h(ViewGroup root, boolean start) {
        for (Transition child : A) {
            child.h(root, start);
        }
    }

    @Override
    void create() {
        for (Transition child : A) {
            child.create();
        }
    }

    @Override
    void run() {
        D = true;
        E = A.size();
        if (E == 0) {
            end();
            return;
        }
        for (Transition child : A) {
            child.endListeners.add(() -> {
                if (--E == 0) {
                    end();
                } else if (!B) {
                    A.get(A.size() - E).run();
                }
            });
        }
        if (B) {
            for (Transition child : A) {
                child.run();
            }
        } else {
            A.get(0).run();
        }
    }

    @Override
    public void w(ViewGroup root) {
        for (Transition child : A) {
            child.w(root);
        }
    }

    @Override
    void resume() {
        for (Transition child : A) {
            child.resume();
        }
    }

    @Override
    public Transition clone() {
        TransitionSet set = (TransitionSet) super.clone();
        set.A = new ArrayList<>();
        for (Transition child : A) {
            set.I(child.clone());
        }
        return set;
    }
}

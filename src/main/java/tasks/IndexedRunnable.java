/*
 * A runnable that picks its action by index; only index 4 does anything, calling startUpdateCheck
 * on a target that must be a BootstrapActivity.
 */
package tasks;

import com.obmerel.starhd.BootstrapActivity;

public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 4:
                // The start-up work that onCreate defers.
                ((BootstrapActivity) target).startUpdateCheck();
                return;
        }
    }
}

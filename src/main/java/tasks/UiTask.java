/*
 * Carries a percentage for a BootstrapActivity screen; run takes the bar out of its indeterminate
 * state, sets it to value and shows value followed by a percent sign, so it must run on the thread
 * that may touch views.
 */
package tasks;

import android.app.Activity;

import com.obmerel.starhd.BootstrapActivity;

/** Shows download progress: the bar leaves its indeterminate state and the percent is written. */
public final class UiTask implements Runnable {
    public final Activity activity;
    public final int value;
    public final int kind;

    public UiTask(Activity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if activity is any other Activity.
        BootstrapActivity screen = (BootstrapActivity) activity;
        screen.binding.progressBar.setIndeterminate(false);
        screen.binding.progressBar.setProgress(value);
        screen.binding.progressText.setText(value + "%");
    }
}

/*
 * One callback type serving two roles chosen by kind. Kind 0 takes a download percentage and posts
 * a UiTask to the activity's UI thread. Any other kind renders a collection element as text.
 */
package app.update;

import android.app.Activity;

import collections.BaseCollection;
import com.obmerel.starhd.BootstrapActivity;
import core.Unit;
import functions.Function1;
import tasks.UiTask;

public final class ActivityCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int percent = (Integer) obj;
                Activity activity = (BootstrapActivity) this.target;
                activity.runOnUiThread(new UiTask(activity, percent, 2));
                return Unit.INSTANCE;
            default:
                // Printing a placeholder for the collection itself keeps a collection that
                // contains itself from recursing endlessly.
                return obj == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}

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

    public ActivityCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int i = (Integer) obj;
                Activity activity = (BootstrapActivity) this.target;
                activity.runOnUiThread(new UiTask(activity, i, 2));
                return Unit.INSTANCE;
            default:
                return obj == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}

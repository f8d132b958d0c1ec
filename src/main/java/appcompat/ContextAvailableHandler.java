/*
 * A listener run from BaseCompatActivity.onCreate; it removes the restored bundle under its key
 * and ignores the returned value, so later lookups of that key get null.
 */
package appcompat;

import android.content.Context;

/** Once the activity has its context, takes back the state saved under "androidx:appcompat". */
public final class ContextAvailableHandler {
    public final BaseCompatActivity activity;

    public ContextAvailableHandler(BaseCompatActivity activity) {
        this.activity = activity;
    }

    public void onContextAvailable(Context context) {
        activity.savedStateController.registry.consumeRestoredStateForKey("androidx:appcompat");
    }
}

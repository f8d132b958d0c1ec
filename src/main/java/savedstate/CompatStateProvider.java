/*
 * saveState always returns a new empty Bundle, so the key it is saved under holds no data.
 */
package savedstate;

import android.app.Activity;
import android.os.Bundle;

/** The activity's share of its saved state. */
public final class CompatStateProvider {
    public final Activity activity;

    public CompatStateProvider(Activity activity) {
        this.activity = activity;
    }

    public Bundle saveState() {
        return new Bundle();
    }
}

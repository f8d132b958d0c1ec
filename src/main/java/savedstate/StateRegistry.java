/*
 * A registry fed by BaseCompatActivity: onCreate sets restoredState, and onSaveInstanceState calls
 * saveState.
 */
package savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Saves each registered provider's Bundle under its key, and hands it back once on re-creation. */
public final class StateRegistry {
    private final Map<String, CompatStateProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;

    public void registerProvider(String key, CompatStateProvider provider) {
        // A second registration under the same key replaces the first, and LinkedHashMap keeps the
        // save order of first registration.
        providers.put(key, provider);
    }

    public Bundle consumeRestoredStateForKey(String key) {
        Bundle state = restoredState == null ? null : restoredState.getBundle(key);
        if (state != null) {
            // Removing the key makes a second call for it return null.
            restoredState.remove(key);
        }
        return state;
    }

    public void saveState(Bundle outState) {
        for (Map.Entry<String, CompatStateProvider> entry : providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }
}

/*
 * Base activity that wires saved state and a lifecycle registry into the platform callbacks.
 * onCreate hands the restored bundle to the state registry, lets context listeners consume from
 * it, then marks the lifecycle CREATED. onSaveInstanceState writes every provider's bundle.
 * onDestroy marks DESTROYED before the platform teardown, which cancels the scopes observing the
 * registry.
 */
package appcompat;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import savedstate.StateRegistry;

import java.util.ArrayList;

public abstract class BaseCompatActivity extends Activity {
    public static final class SavedStateController {
        public final StateRegistry registry = new StateRegistry();
    }

    public final SavedStateController savedStateController = new SavedStateController();
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    private final ArrayList<ContextAvailableHandler> contextAvailableListeners = new ArrayList<>();

    public final void addContextAvailableListener(ContextAvailableHandler listener) {
        contextAvailableListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the listeners run because they read restored state from the registry; only
        // listeners added before onCreate are called.
        savedStateController.registry.restoredState = savedInstanceState;
        for (ContextAvailableHandler listener : contextAvailableListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.setState(LifecycleRegistry.CREATED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateController.registry.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.setState(LifecycleRegistry.DESTROYED);
        super.onDestroy();
    }
}

package com.obmerel.starhd;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.RegisterScopeCoroutine;

import appcompat.BaseCompatActivity;
import appcompat.ContextAvailableHandler;

import context.ScopeContext;

import core.CoroutineBuilders;
import core.SupervisorJobNode;

import databinding.ActivityBootstrapBinding;

import dispatch.MainLoader;

import java.util.concurrent.atomic.AtomicReference;

import savedstate.CompatStateProvider;

import tasks.IndexedRunnable;

import text.StringSearch;

import app.update.BootstrapClickListener;
import app.update.DownloadUpdateCoroutine;

import util.AppUtils;

/**
 * Start-up screen: shows device info, requires an ARM ABI and install permission, then launches
 * the update coroutine.
 */
public final class BootstrapActivity extends BaseCompatActivity {
    public static final int STATE_IDLE = 0;

    public BootstrapActivity() {
        savedStateController.registry.registerProvider("androidx:appcompat", new CompatStateProvider(this));
        addContextAvailableListener(new ContextAvailableHandler(this));
    }

    public ActivityBootstrapBinding binding;
    // Prevents the permission-return flow from restarting the check while
    // one is in flight.
    public boolean updating;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBootstrapBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        String abi = AppUtils.supportedAbi();
        // Any ABI other than arm64-v8a is shown as 32-bit ARM. Null means no supported ABI was
        // found.
        String archName = abi == null ? "unsupported" : abi.equals("arm64-v8a") ? "64-bit ARM" : "32-bit ARM";
        String release = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Null build fields show as "?" for the release and as empty for maker and model, so the
        // text never says "null".
        binding.deviceInfo.setText(archName + " · Android " + (release == null ? "?" : release)
                + " · " + (manufacturer == null ? "" : manufacturer) + " " + (model == null ? "" : model));

        // The info line is filled even on an unsupported CPU. In that case the button is disabled
        // and gets no listener.
        if (abi == null) {
            showError("This device CPU is not supported (needs ARM).");
            binding.actionButton.setEnabled(false);
            return;
        }

        binding.actionButton.setOnClickListener(new BootstrapClickListener(this, 1));
        // Give keyboard / D-pad focus to the button.
        binding.actionButton.requestFocus();
        // Defer the remaining start-up work to the root view's message queue.
        binding.root.post(new IndexedRunnable(4, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While an update is running, coming back to this screen changes nothing.
        if (updating) return;
        if (getPackageManager().canRequestPackageInstalls()) {
            CharSequence label = binding.statusText.getText();
            // If we just came back from the install-permission settings page,
            // pick up where we left off without another tap.
            if (label != null && StringSearch.contains(label, "Allow", true)) {
                startUpdateCheck();
            }
        }
    }

    public final void showError(String msg) {
        binding.statusText.setText(msg);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public final void startUpdateCheck() {
        // Ignores repeat calls from extra taps or onResume while an attempt is running.
        if (updating) return;

        // Installing apps needs the user's explicit permission; without it,
        // stop here and guide the user to grant it first.
        if (!getPackageManager().canRequestPackageInstalls()) {
            showError("Please allow StarHD to install updates, then press the button again.");
            binding.actionButton.setText(getString(R.string.allow_and_retry));
            // Swaps in the retry listener (variant 0). enableUpdateButton later installs variant
            // 2.
            binding.actionButton.setOnClickListener(new BootstrapClickListener(this, 0));
            return;
        }

        // Set before any UI change. In this file only enableUpdateButton clears it.
        updating = true;
        binding.statusText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressText.setVisibility(View.VISIBLE);

        // Stays indeterminate until real progress is reported.
        binding.progressBar.setIndeterminate(true);
        binding.progressText.setText("Checking…");
        binding.actionButton.setEnabled(false);
        binding.actionButton.setText("Please wait…");

        // Keep the screen awake while the update runs.
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reuse the lifecycle's coroutine scope, creating and registering it
        // on first use, then launch the update job in it.
        LifecycleCoroutineScopeImpl scope;
        outer:
        while (true) {
            // Another thread may create the scope at the same time. Only the compareAndSet winner
            // stores it and launches RegisterScopeCoroutine, and the others reuse the stored scope.
            AtomicReference scopeRef = lifecycleRegistry.scopeRef;
            scope = (LifecycleCoroutineScopeImpl) scopeRef.get();
            if (scope != null) {
                break;
            }
            SupervisorJobNode job = new SupervisorJobNode();
            ScopeContext scopeContext = AppUtils.plusContext(job, MainLoader.dispatcher.immediate);
            scope = new LifecycleCoroutineScopeImpl(lifecycleRegistry, scopeContext);
            do {
                if (scopeRef.compareAndSet(null, scope)) {
                    CoroutineBuilders.launch(scope, MainLoader.dispatcher.immediate, new RegisterScopeCoroutine(scope, null), 2);
                    break outer;
                }
            } while (scopeRef.get() == null);
        }
        // The update job runs in the shared lifecycle scope, not in a new scope per tap.
        CoroutineBuilders.launch(scope, null, new DownloadUpdateCoroutine(this, null), 3);
    }

    /**
     * Ends an update attempt: clears the guard so startUpdateCheck and onResume respond again, and
     * restores the button with the given label.
     */
    public static final void enableUpdateButton(BootstrapActivity activity, String normalText) {
        activity.updating = false;
        activity.binding.actionButton.setEnabled(true);
        activity.binding.actionButton.setText(normalText);
        activity.binding.actionButton.setOnClickListener(new BootstrapClickListener(activity, 2));
        // Gives focus back to the button for keyboard and D-pad users.
        activity.binding.actionButton.requestFocus();
    }
}

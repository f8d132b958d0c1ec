/*
 * Drives an in-app update as a resumable state machine, where label records the step to resume at
 * and apk survives suspensions. It fetches update info on the background dispatcher and compares
 * its version code with the installed one. It then downloads through UpdateManager, with
 * ActivityCallback receiving progress, and opens the package installer on the file's URI. Every
 * outcome, whether success, no update or an exception, ends in one tail that shows the message and
 * restores the screen.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.obmerel.starhd.BootstrapActivity;
import com.obmerel.starhd.R;

import continuation.Continuation;
import core.CoroutineBuilders;
import core.DispatcherHolder;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function2;
import stdlib.Results;

/** The update job: fetch the manifest, download a newer APK, start the installer, say how it went. */
public final class DownloadUpdateCoroutine extends SuspendLambda implements Function2 {
    public final BootstrapActivity activity;
    public int label;
    public RemoteApk apk;

    public DownloadUpdateCoroutine(BootstrapActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new DownloadUpdateCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BootstrapActivity activity = this.activity;
        String message;
        try {
            switch (label) {
                case 0:
                    label = 1;
                    // withContext always returns SUSPENDED, so this step always suspends; the
                    // result arrives later through resumeWith, which re-enters at case 1.
                    result = CoroutineBuilders.withContext(DispatcherHolder.defaultDispatcher, new FetchUpdateInfo(null), this);
                    if (result == SUSPENDED) {
                        return SUSPENDED;
                    }
                // Reached by falling through from case 0 or on resumption; a Failure result is
                // rethrown here and caught below.
                case 1:
                    Results.throwOnFailure(result);
                    apk = (RemoteApk) result;
                    long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
                    // Example: remote 42 against installed 42 ends with the no-update message;
                    // only 43 or higher downloads.
                    if (apk.versionCode <= installed) {
                        message = "No newer version than the installed one.";
                        break;
                    }
                    activity.binding.progressText.setText("Downloading " + apk.versionName + "…");
                    label = 2;
                    result = UpdateManager.downloadApk(activity, apk, new ActivityCallback(0, activity), this);
                    if (result == SUSPENDED) {
                        return SUSPENDED;
                    }
                case 2:
                    Results.throwOnFailure(result);
                    // Grants the started activity read access to the download's content URI, and
                    // NEW_TASK starts it in its own task.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType((Uri) result, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    message = "Installing version " + apk.versionName + "…";
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Exception e) {
            // Falls back to toString, which names the exception's class, when there is no message.
            message = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        // showError receives the success text too; the steps after it hide progress, let the
        // screen sleep again and re-enable the update button.
        activity.showError(message);
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.progressText.setVisibility(View.GONE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BootstrapActivity.enableUpdateButton(activity, activity.getString(R.string.check_updates));
        return Unit.INSTANCE;
    }
}

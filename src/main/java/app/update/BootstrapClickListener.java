/*
 * Click handler for the bootstrap screen: action 0 opens the system page where the user lets this
 * package install unknown apps, and every other action restarts the update check.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obmerel.starhd.BootstrapActivity;

import runtime.Intrinsics;

public final class BootstrapClickListener implements View.OnClickListener {
    public final int action;

    public final BootstrapActivity activity;

    public BootstrapClickListener(BootstrapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "context");
                // The package: URI aims the settings page at this app rather than at the list of
                // all apps.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            case 1:
                activity.startUpdateCheck();
                return;
            default:
                activity.startUpdateCheck();
                return;
        }
    }
}

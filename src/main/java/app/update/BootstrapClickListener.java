package app.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obmerel.starhd.BootstrapActivity;

import http.HttpClient;
import runtime.Intrinsics;

public final class BootstrapClickListener implements View.OnClickListener {
    public final int action;

    public final BootstrapActivity activity;

    public BootstrapClickListener(BootstrapActivity bootstrapActivity, int i) {
        this.action = i;
        this.activity = bootstrapActivity;
    }

    @Override
    public final void onClick(View view) {
        BootstrapActivity it = this.activity;
        switch (this.action) {
            case 0:
                int i = BootstrapActivity.STATE_IDLE;
                HttpClient client = UpdateManager.httpClient;
                Intrinsics.checkNotNullParameter(it, "context");
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + it.getPackageName()));
                intent.addFlags(268435456);
                it.startActivity(intent);
                return;
            case 1:
                int i2 = BootstrapActivity.STATE_IDLE;
                it.startUpdateCheck();
                return;
            default:
                int i3 = BootstrapActivity.STATE_IDLE;
                it.startUpdateCheck();
                return;
        }
    }
}

/*
 * Inflates the bootstrap layout and looks up its five views once, keeping them in final fields for
 * the activity to use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmerel.starhd.R;

public final class ActivityBootstrapBinding {
    public final View root;
    public final TextView deviceInfo;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final Button actionButton;

    private ActivityBootstrapBinding(View root) {
        this.root = root;
        this.deviceInfo = root.findViewById(R.id.deviceInfo);
        this.statusText = root.findViewById(R.id.statusText);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.progressText = root.findViewById(R.id.progressText);
        this.actionButton = root.findViewById(R.id.actionButton);
    }

    public static ActivityBootstrapBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters are not applied until it is
        // attached; findViewById results are not checked, so a missing id leaves a field null.
        return new ActivityBootstrapBinding(inflater.inflate(R.layout.activity_bootstrap, null, false));
    }
}

/*
 * Starts the app's launcher activity under Robolectric as a user launch would and prints what the
 * screen shows. It serves the files under a fixed folder over HTTPS, takes the launch intent from
 * the package manager, builds and sets up that activity and drains the main looper. It then prints
 * each visible text view and the action button's label, marked when disabled. The server is
 * stopped in finally even if the launch throws.
 */
package com.obmerel.starhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Paths;

import server.UpdateServer;

/**
 * The start example (mvn -q test -Dtest=StartApp): launches the manifest's launcher activity under
 * Robolectric, with the stand-in update server up, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpsServer server = UpdateServer.start(Paths.get("stubs/www"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The activity comes from the package's launch intent rather than a fixed class.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            BootstrapActivity screen = (BootstrapActivity) Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // idle runs only what is already due; work still running on other threads may land
            // after the print.
            shadowOf(Looper.getMainLooper()).idle();
            for (TextView text : new TextView[] {screen.binding.deviceInfo, screen.binding.statusText, screen.binding.progressText}) {
                // Hidden views are not printed.
                if (text.getVisibility() == View.VISIBLE) {
                    System.out.println(text.getText());
                }
            }
            System.out.println("[" + screen.binding.actionButton.getText() + "]" + (screen.binding.actionButton.isEnabled() ? "" : " (disabled)"));
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Robolectric tests of the bootstrap screen against a local HTTPS server that serves a temporary
 * folder, one subfolder per host name. Each test writes a manifest with serve, starts the activity
 * with launch, and moves the main looper with idle while background work runs on real threads,
 * polling until results land. Downloads are faked through ShadowDownloadManager: downloadHalfDone
 * reaches a running request at 100 of 200 bytes, and the tests then set its final status and check
 * the installer intent, the button and the status text.
 */
package com.obmerel.starhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.update.FetchUpdateInfo;
import app.update.RemoteApk;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootstrapActivityTest {
    /**
     * One %d for versionCode; the rest fixes versionName and a 32-bit and a 64-bit APK URL.
     */
    private static final String MANIFEST = "{\"versionCode\": %d, \"versionName\": \"1.1\","
            + " \"apkUrlArm32\": \"https://updates.example/a32.apk\", \"apkUrlArm64\": \"https://updates.example/a64.apk\"}";

    /**
     * Root of the served files, fresh for each test.
     */
    @Rule
    public TemporaryFolder www = new TemporaryFolder();
    private HttpsServer server;
    private ActivityController<BootstrapActivity> controller;
    private BootstrapActivity activity;

    @Before
    public void startServer() throws Exception {
        // The server is started before and stopped after each test, so no test sees another's
        // files.
        server = UpdateServer.start(www.getRoot().toPath());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private void serve(String host, String manifest) throws Exception {
        // The server answers a request for a host's manifest with this file.
        File file = new File(www.getRoot(), host + "/android/latest.json");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), manifest);
    }

    private void launch(boolean installAllowed) {
        controller = Robolectric.buildActivity(BootstrapActivity.class);
        // Install permission is set before setup, because setup runs the activity's create and
        // resume.
        shadowOf(controller.get().getPackageManager()).setCanRequestPackageInstalls(installAllowed);
        activity = controller.setup().get();
        // Runs whatever setup posted to the main looper.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void awaitButton() throws InterruptedException {
        // Up to 200 rounds: 50 ms of real sleep for worker threads, then 500 ms of looper time for
        // posted and delayed tasks; the assert fails if the button is still disabled after about
        // 10 seconds.
        for (int i = 0; i < 200 && !activity.binding.actionButton.isEnabled(); i++) {
            Thread.sleep(50);
            idle(500);
        }
        assertTrue(activity.binding.actionButton.isEnabled());
    }

    private String status() {
        return activity.binding.statusText.getText().toString();
    }

    private ShadowDownloadManager.ShadowRequest downloadHalfDone() throws Exception {
        // versionCode 2 leads to a download; the later test with 1 does not.
        serve("updates.example", String.format(MANIFEST, 2));
        launch(true);
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        // Waits, up to about 10 seconds, for the background check to enqueue its request.
        for (int i = 0; i < 200 && shadowOf(downloads).getRequestCount() == 0; i++) {
            Thread.sleep(50);
            idle(0);
        }
        try (Cursor all = downloads.query(new DownloadManager.Query())) {
            all.moveToFirst();
            // Column 0 of the query holds the id of the one request, which gives its shadow.
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(all.getLong(0)));
            request.setStatus(DownloadManager.STATUS_RUNNING);
            request.setTotalSize(200);
            // 100 of 200 bytes, which the progress text later shows as 50%.
            request.setBytesSoFar(100);
            // A second of looper time lets the screen's posted progress updates run.
            idle(1000);
            return request;
        }
    }

    @Test
    public void startScreenShowsTheDeviceAndRefusesCpusWithoutArm() {
        launch(false);
        assertEquals("32-bit ARM · Android 15 · robolectric robolectric", activity.binding.deviceInfo.getText().toString());

        // ABIs set through ShadowBuild apply to the next launch; with no ARM ABI the screen gives
        // a status and a disabled button.
        ShadowBuild.setSupportedAbis(new String[] {"x86_64"});
        launch(true);
        assertEquals("This device CPU is not supported (needs ARM).", status());
        assertFalse(activity.binding.actionButton.isEnabled());
    }

    @Test
    public void withoutInstallPermissionTheButtonOpensSettingsAndReturningRetries() throws Exception {
        launch(false);
        // Without install permission the screen asks for it and the button changes to allow and
        // retry.
        assertTrue(status().startsWith("Please allow"));
        assertEquals(activity.getString(R.string.allow_and_retry), activity.binding.actionButton.getText().toString());
        activity.binding.actionButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The click opens the unknown-sources settings for this package.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.obmerel.starhd", settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pause then resume acts as the return from settings; resuming starts the check again.
        controller.pause().resume();
        assertEquals("Checking…", activity.binding.progressText.getText().toString());
        // No manifest is served on either host.
        awaitButton();
        // No manifest file exists, so the server answers 404 and the status carries that code.
        assertEquals("Manifest HTTP 404", status());
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        ShadowDownloadManager.ShadowRequest request = downloadHalfDone();
        // With the default ABIs the 32-bit URL is chosen.
        assertEquals("https://updates.example/a32.apk", request.getUri().toString());
        assertEquals("50%", activity.binding.progressText.getText().toString());

        // The destination gets a file before success is reported.
        Files.writeString(new File(request.getDestination().getPath()).toPath(), "apk");
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        idle(1000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed to the installer as a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertTrue(activity.binding.actionButton.isEnabled());
    }

    @Test
    public void failedDownloadAndNoNewerVersionGiveTheButtonBack() throws Exception {
        // A failed download gives the button back with a failure status.
        downloadHalfDone().setStatus(DownloadManager.STATUS_FAILED);
        awaitButton();
        assertTrue(status().startsWith("Download failed"));

        // versionCode 1 is not newer, so the retry ends without a second request or an installer
        // intent.
        serve("updates.example", String.format(MANIFEST, 1));
        activity.binding.actionButton.performClick();
        awaitButton();
        // Still the single request from the first download.
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenCancelsTheRunningUpdate() throws Exception {
        ShadowDownloadManager.ShadowRequest request = downloadHalfDone();
        // Full teardown; afterwards nothing may stay scheduled on the main looper.
        controller.pause().stop().destroy();
        idle(0);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A success reported after destroy must not start the installer.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        idle(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void manifestRules() throws Exception {
        // The first host answers 404, so the second one's manifest is used.
        serve("cdn.updates.example", String.format(MANIFEST, 2));
        // The first host answers 404, so the second host's manifest gives name 1.1, code 2 and,
        // with the default ABIs, the 32-bit URL.
        assertEquals(new RemoteApk("1.1", 2, "https://updates.example/a32.apk"), fetch());
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a", "armeabi-v7a"});
        // With arm64-v8a listed, the 64-bit URL is chosen.
        assertEquals("https://updates.example/a64.apk", ((RemoteApk) fetch()).url);

        // A manifest with only versionCode 0 fails with Bad manifest.
        serve("cdn.updates.example", "{\"versionCode\": 0}");
        assertEquals("Bad manifest", ((Exception) fetch()).getMessage());
        // arm64-v8a is supported but only the 32-bit URL is given, so the error names the missing
        // ABI.
        serve("cdn.updates.example", "{\"versionCode\": 3, \"apkUrlArm32\": \"https://updates.example/a32.apk\"}");
        assertEquals("No APK URL for arm64-v8a", ((Exception) fetch()).getMessage());
        // A device without ARM fails with the unsupported-CPU message.
        ShadowBuild.setSupportedAbis(new String[] {"x86"});
        assertEquals("This device CPU is not supported.", ((Exception) fetch()).getMessage());
    }

    /**
     * Returns either the fetched result or the thrown exception, so each case can be checked by
     * casting.
     */
    private static Object fetch() {
        try {
            return new FetchUpdateInfo(null).invoke(null, null);
        } catch (Exception e) {
            return e;
        }
    }
}

/*
 * Downloads an update APK through the system DownloadManager and polls it from the main looper.
 * downloadApk is a suspend function whose state lives in an ApkDownloader. The first call enqueues
 * the download and takes a wake lock. Each later call queries the status once, reports a changed
 * percent, and schedules itself again after 500 ms until the download succeeds or fails.
 */
package app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import dispatch.MainLoader;
import functions.Function1;
import http.HttpClient;
import runtime.ValueRef;
import stdlib.Results;

import java.io.File;
import java.io.IOException;

public final class UpdateManager {
    public static final HttpClient httpClient = new HttpClient();

    /**
     * Downloads the APK under a wake lock, polling every half second and reporting whole percents.
     * Gives the download's content URI, or throws when it fails.
     */
    public static Object downloadApk(Context context, RemoteApk apk, Function1 onProgress, Continuation continuation) throws IOException {
        ApkDownloader d;
        // An ApkDownloader with the top label bit set is a resumption, so the bit is cleared and
        // its saved fields are reused; any other continuation starts fresh state wrapping the
        // caller.
        if (continuation instanceof ApkDownloader && (((ApkDownloader) continuation).label & Integer.MIN_VALUE) != 0) {
            d = (ApkDownloader) continuation;
            d.label -= Integer.MIN_VALUE;
        } else {
            d = new ApkDownloader(continuation);
        }
        Results.throwOnFailure(d.result);
        if (d.label == 0) {
            d.callback = onProgress;
            d.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            d.apkFile = new File(context.getExternalFilesDir(null), "update.apk");
            // Removes any earlier update.apk at this path before the new download is enqueued.
            d.apkFile.delete();
            d.downloadId = d.downloadManager.enqueue(new DownloadManager.Request(Uri.parse(apk.url))
                    .setDestinationUri(Uri.fromFile(d.apkFile)));
            d.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "update:download");
            // Times out should the job be cancelled.
            d.wakeLock.acquire(30 * 60 * 1000L);
            d.lastPercent = new ValueRef();
            d.label = 1;
        }
        int status = DownloadManager.STATUS_FAILED;
        int reason = 0;
        long done = 0;
        long total = 0;
        try (Cursor cursor = d.downloadManager.query(new DownloadManager.Query().setFilterById(d.downloadId))) {
            // A download removed from DownloadManager counts as failed.
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        }
        // Both end states release the wake lock; pending, running or paused downloads fall through
        // to polling with the lock still held.
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            d.wakeLock.release();
            if (status == DownloadManager.STATUS_FAILED) {
                throw new IOException("Download failed (reason " + reason + ")");
            }
            return d.downloadManager.getUriForDownloadedFile(d.downloadId);
        }
        if (total > 0) {
            // Example: 3,000,000 of 12,000,000 bytes gives 25. While total is not positive,
            // nothing is reported.
            Integer percent = (int) (done * 100 / total);
            // lastPercent starts null, so the first known percent is always reported and a repeat
            // of the same value is not.
            if (!percent.equals(d.lastPercent.element)) {
                d.lastPercent.element = percent;
                d.callback.invoke(percent);
            }
        }
        // delay posts d to be resumed after 500 ms and returns SUSPENDED; cancelling d's job takes
        // the wake-up off the handler.
        return MainLoader.dispatcher.delay(500, d);
    }
}

/*
 * Holds the suspended state of UpdateManager.downloadApk between resumptions. invokeSuspend stores
 * the resume value, sets the sign bit of label and re-enters downloadApk with null arguments, so
 * downloadApk takes its working values from these fields.
 */
package app.update;

import android.app.DownloadManager;
import android.os.PowerManager;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import functions.Function1;
import runtime.ValueRef;

import java.io.File;
import java.io.IOException;

public final class ApkDownloader extends ContinuationImpl {
    public File apkFile;
    public Function1 callback;
    public long downloadId;
    public DownloadManager downloadManager;
    public int label;
    public Object result;
    public ValueRef lastPercent;
    public PowerManager.WakeLock wakeLock;

    public ApkDownloader(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UpdateManager.downloadApk(null, null, null, this);
    }
}

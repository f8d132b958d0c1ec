/*
 * Immutable description of an available update: its version name, numeric version code and the APK
 * URL that FetchUpdateInfo chose for this device.
 */
package app.update;

import runtime.Intrinsics;

public final class RemoteApk {
    public final int versionCode;
    public final String versionName;
    public final String url;

    public RemoteApk(String versionName, int versionCode, String url) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteApk)) {
            return false;
        }
        RemoteApk remoteApk = (RemoteApk) other;
        return Intrinsics.areEqual(this.versionName, remoteApk.versionName) && this.versionCode == remoteApk.versionCode && Intrinsics.areEqual(this.url, remoteApk.url);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the order versionName, versionCode, url, the
        // same fields equals compares. Example: name hash 1, code 2 and url hash 3 give
        // (1*31+2)*31+3 = 1026.
        return this.url.hashCode() + ((Integer.hashCode(this.versionCode) + (this.versionName.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RemoteApk(versionName=" + this.versionName + ", versionCode=" + this.versionCode + ", url=" + this.url + ")";
    }
}

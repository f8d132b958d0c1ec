/*
 * Fetches the update manifest and turns it into a RemoteApk for this device's CPU. It first picks
 * arm64-v8a, else armeabi-v7a, from the supported ABIs. It then tries the two manifest URLs in
 * order and returns the first response that yields a positive versionCode and a download URL. Each
 * failure (a network error, a non-2xx status, a bad manifest or a close error) is kept, and once
 * every URL fails the last one is thrown. invoke builds a fresh instance for the given
 * continuation and runs invokeSuspend.
 */
package app.update;

import android.os.Build;

import okhttp3.Request;

import call.HttpCall;
import collections.CollectionUtils;
import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function2;
import http.HttpResponse;
import http.ResponseBody;
import json.JsonObject;
import json.JsonTokener;
import runtime.Intrinsics;
import stdlib.Closeables;
import stdlib.Results;
import text.Strings;

import java.util.List;

public final class FetchUpdateInfo extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object completion) {
        return new FetchUpdateInfo((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new FetchUpdateInfo(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Results.throwOnFailure(obj);
            String[] array = Build.SUPPORTED_ABIS;
            // A null SUPPORTED_ABIS is treated as empty, which leads to the unsupported-CPU error.
            if (array == null) {
                array = new String[0];
            }
            // Prefer the 64-bit ARM build, fall back to 32-bit ARM
            String deviceAbi = null;
            for (String abi : array) {
                if (Intrinsics.areEqual(abi, "arm64-v8a")) {
                    deviceAbi = "arm64-v8a";
                    break;
                }
            }
            if (deviceAbi == null) {
                for (String abi : array) {
                    if (Intrinsics.areEqual(abi, "armeabi-v7a")) {
                        deviceAbi = "armeabi-v7a";
                        break;
                    }
                }
            }
            if (deviceAbi != null) {
                Exception lastErr = null;
                // The second URL is only asked when the first fails, since a success returns at
                // once.
                for (String url : (List<String>) CollectionUtils.listOf(new String[]{"https://updates.example/android/latest.json",
                        "https://cdn.updates.example/android/latest.json"})) {
                    HttpResponse resp;
                    try {
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        builder.header("Accept", "application/json");
                        builder.method("GET", null);
                        // An exception while executing the request is recorded and the loop moves
                        // to the next URL.
                        resp = new HttpCall(UpdateManager.httpClient, builder.build()).execute();
                    } catch (Exception e) {
                        lastErr = e;
                        continue;
                    }
                    int code = resp.code;
                    boolean successfulHttp = 200 <= code && code < 300;
                    IllegalStateException failure = null;
                    RemoteApk remoteApk = null;
                    try {
                        if (!successfulHttp) {
                            failure = new IllegalStateException("Manifest HTTP " + code);
                        } else {
                            ResponseBody body = resp.body;
                            String text = body != null ? body.string() : null;
                            // A missing or blank body becomes an empty JSON object, which then
                            // fails as Bad manifest rather than as a parse error.
                            if (text == null) {
                                text = "";
                            }
                            if (Strings.isBlank(text)) {
                                text = "{}";
                            }
                            JsonObject json = new JsonObject(new JsonTokener(text));
                            Number versionCodeNum;
                            Object value = json.map.get("versionCode");
                            // versionCode may be a JSON number or a string parsed with
                            // stringToNumber; a missing or null value, or a string whose parse
                            // throws, leaves versionCodeNum null.
                            if (!JsonObject.NULL.equals(value)) {
                                if (value instanceof Number) {
                                    versionCodeNum = (Number) value;
                                } else {
                                    try {
                                        versionCodeNum = JsonObject.stringToNumber(value.toString());
                                    } catch (Exception e2) {
                                        versionCodeNum = null;
                                    }
                                }
                            } else {
                                versionCodeNum = null;
                            }
                            // A null result gives 0, so missing, zero and negative codes all fail
                            // as Bad manifest; a number such as 3.9 becomes 3 through intValue.
                            int parsedCode = versionCodeNum != null ? versionCodeNum.intValue() : 0;
                            if (parsedCode <= 0) {
                                failure = new IllegalStateException("Bad manifest");
                            } else {
                                String urlArm64 = json.optString("apkUrlArm64");
                                String urlArm32 = json.optString("apkUrlArm32");
                                String apkUrl = json.optString("apkUrl");
                                String preferred = Strings.isBlank(apkUrl) ? json.optString("url") : apkUrl;
                                // The ABI-specific URL wins, then apkUrl, then url. Example: on an
                                // arm64-v8a device with apkUrlArm64 blank and apkUrl set, apkUrl
                                // is used; an armeabi-v7a device never reads apkUrlArm64.
                                String downloadUrl = deviceAbi.equals("arm64-v8a") ? Strings.isBlank(urlArm64) ? preferred : urlArm64 : Strings.isBlank(urlArm32) ? preferred : urlArm32;
                                Intrinsics.checkNotNull(downloadUrl);
                                if (Strings.isBlank(downloadUrl)) {
                                    failure = new IllegalStateException("No APK URL for " + deviceAbi);
                                } else {
                                    String name = json.optString("versionName");
                                    // versionName falls back to the version key and may stay
                                    // blank, since only the URL and versionCode are checked.
                                    String versionName = Strings.isBlank(name) ? json.optString("version") : name;
                                    Intrinsics.checkNotNullExpressionValue(versionName, "ifBlank(...)");
                                    remoteApk = new RemoteApk(versionName, parsedCode, downloadUrl);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            Closeables.closeFinally(resp, th);
                            throw th;
                        } catch (Exception e3) {
                            lastErr = e3;
                            continue;
                        }
                    }
                    try {
                        // A failure to close the response discards this URL's result, even a valid
                        // one, and moves on to the next URL.
                        resp.close();
                    } catch (Exception e4) {
                        lastErr = e4;
                        continue;
                    }
                    if (remoteApk != null) {
                        return remoteApk;
                    }
                    // failure is non-null here, since every path that leaves remoteApk null
                    // assigns one.
                    lastErr = failure;
                }
                if (lastErr == null) {
                    lastErr = new IllegalStateException("Could not read update info");
                }
                throw lastErr;
            }
            throw new IllegalStateException("This device CPU is not supported.");
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, so callers see the original error type.
            throw sneakyThrow(thrown);
        }
    }

    public FetchUpdateInfo(Continuation continuation) {
        super(continuation);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

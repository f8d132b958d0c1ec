/*
 * Picks the device's ARM ABI from Build.SUPPORTED_ABIS and builds a ScopeContext from a job and an
 * executor.
 */
package util;

import android.os.Build;

import context.ScopeContext;
import core.SupervisorJobNode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public final class AppUtils {
    /** The ARM ABI to download for: "arm64-v8a", else "armeabi-v7a", else null. */
    public static String supportedAbi() {
        List<String> abis = Arrays.asList(Build.SUPPORTED_ABIS);
        // List order does not matter: a device listing both gets arm64-v8a; a device with neither,
        // such as x86 only, gets null.
        return abis.contains("arm64-v8a") ? "arm64-v8a" : abis.contains("armeabi-v7a") ? "armeabi-v7a" : null;
    }

    public static ScopeContext plusContext(SupervisorJobNode job, Executor dispatcher) {
        return new ScopeContext(job, dispatcher);
    }
}

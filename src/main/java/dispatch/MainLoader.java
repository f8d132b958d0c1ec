/*
 * A shared main-thread dispatcher; because it is non-immediate, its execute always posts to the
 * main looper.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import coroutine.LooperDispatcher;

public final class MainLoader {
    public static final LooperDispatcher dispatcher = new LooperDispatcher(new Handler(Looper.getMainLooper()), false);
}

/*
 * The exception handler used by CoroutineBuilders.launch; it forwards a failure to the platform's
 * uncaught-exception pre-handler, which it looks up on Thread by reflection once and then caches.
 */
package coroutine;

import android.os.Build;

import context.ContextElement;
import context.HandlerElement;

import core.HandlerKey;

import java.lang.reflect.Method;

public final class ExceptionPreHandler extends ContextElement implements HandlerElement {
    /**
     * Starts out referring to this instance. Volatile, so writes are seen across threads.
     */
    private volatile Object preHandlerGetter = this;

    public ExceptionPreHandler() {
        super(HandlerKey.INSTANCE);
    }

    /** On Android 8.0 and 8.1, runs the platform's uncaught-exception pre-handler first. */
    @Override
    public void handleException(Throwable exception) {
        int sdk = Build.VERSION.SDK_INT;
        // Example: SDK 27 proceeds, while 25 or 28 return at once.
        if (sdk < 26 || sdk >= 28) {
            return;
        }
        try {
            Object getter = preHandlerGetter;
            // A value of this means "not yet looked up"; afterwards the field holds the Method or
            // null, so a missing method is never searched for again.
            if (getter == this) {
                getter = null;
                try {
                    getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                } catch (NoSuchMethodException ignored) {
                }
                preHandlerGetter = getter;
            }
            // The method is static, hence the null target; a result that is not a handler is
            // ignored, and reflection failures are swallowed below.
            Object handler = getter == null ? null : ((Method) getter).invoke(null);
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), exception);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }
}

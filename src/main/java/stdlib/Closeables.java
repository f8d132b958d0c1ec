/*
 * Example: when cause is an IOException from a read, a close error is added to it as suppressed
 * and nothing is thrown here; when there is no cause, a close error propagates.
 */
package stdlib;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    /** Closes the resource; a failure to close is added to cause, which stays the one thrown. */
    public static void closeFinally(Closeable resource, Throwable cause) throws IOException {
        if (cause == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}

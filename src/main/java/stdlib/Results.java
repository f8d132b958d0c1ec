/*
 * Results travel as plain Objects: a Failure marks an exception and anything else is a value, and
 * throwOnFailure turns a Failure back into a throw.
 */
package stdlib;

public final class Results {
    /** The value a continuation is resumed with when the work it waited for threw. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            // The cast type is erased, so a checked exception such as IOException escapes without
            // being declared.
            Results.<RuntimeException>sneakyThrow(((Failure) result).exception);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

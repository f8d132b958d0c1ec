/*
 * CoroutineBuilders.launch calls its one instance for each launched coroutine that fails.
 */
package context;

/** Is handed an exception that ended a launched coroutine. */
public interface HandlerElement {
    void handleException(Throwable exception);
}

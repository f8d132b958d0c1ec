/*
 * Anything that supplies the ScopeContext whose job is parent to the coroutines launched in it.
 */
package scope;

import context.ScopeContext;

public interface CoroutineScope {
    ScopeContext getCoroutineContext();
}

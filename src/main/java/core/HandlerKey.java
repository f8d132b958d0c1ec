/*
 * One shared key instance, which ExceptionPreHandler passes to its ContextElement base.
 */
package core;

public final class HandlerKey {
    public static final HandlerKey INSTANCE = new HandlerKey();
}

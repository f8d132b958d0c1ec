package c1;

import context.ContextElement;
import context.HandlerElement;

import core.HandlerKey;

public final class b extends ContextElement implements HandlerElement {
    /**
     * Starts out referring to this instance. Volatile, so writes are seen across threads.
     */
    private volatile Object _preHandler = this;

    public b() {
        super(HandlerKey.INSTANCE);
    }
}

/*
 * Base class that stores a key, which each subclass passes in at construction.
 */
package context;

public abstract class ContextElement {
    public final Object key;

    public ContextElement(Object key) {
        this.key = key;
    }
}

/*
 * UpdateManager keeps the last reported download percent in one; element starts null.
 */
package runtime;

/** A mutable holder for one value kept across suspensions. */
public final class ValueRef {
    public Object element;
}

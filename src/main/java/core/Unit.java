/*
 * The single shared value that finished blocks return when they have no result.
 */
package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}

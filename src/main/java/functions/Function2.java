/*
 * A two-argument function; suspend blocks take a receiver and a completion through it.
 */
package functions;

public interface Function2 {
    Object invoke(Object first, Object second);
}

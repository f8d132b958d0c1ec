/*
 * A one-argument callback; jobs use it for cancel handlers and pass null as the argument.
 */
package functions;

public interface Function1 {
    Object invoke(Object arg);
}

/*
 * Declares a one-method function type whose apply maps an object to an object.
 */
package app.listener;

public interface LocationListener {
    Object apply(Object obj);
}

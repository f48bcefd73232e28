/*
 * Declares a callback that takes one success value and returns nothing.
 */
package app.plugin;

public interface SuccessCallback {
    void invoke(Object value);
}

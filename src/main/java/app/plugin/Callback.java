/*
 * Declares a one-method callback that accepts a single value and returns nothing.
 */
package app.plugin;

public interface Callback {
    void invoke(Object value);
}

/*
 * Declares a callback that takes one result value and returns nothing.
 */
package app.plugin;

public interface ResultCallback {
    void invoke(Object value);
}

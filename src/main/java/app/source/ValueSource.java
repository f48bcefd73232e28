/*
 * Declares a no-argument source whose compute call yields one object.
 */
package app.source;

public interface ValueSource {
    Object compute();
}

/*
 * Declares a no-argument function type whose invoke call yields one object.
 */
package app.function;

public interface Supplier {
    Object invoke();
}

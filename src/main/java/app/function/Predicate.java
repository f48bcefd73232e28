/*
 * Declares a one-method function type mapping one object to another object.
 */
package app.function;

public interface Predicate {
    Object invoke(Object obj);
}

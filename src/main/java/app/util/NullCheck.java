/*
 * Predicate that answers Boolean.TRUE exactly when its argument is null.
 */
package app.util;

import app.function.Predicate;

public final class NullCheck implements Predicate {
    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj == null);
    }
}

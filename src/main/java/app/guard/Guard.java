/*
 * Nests TaskCallback, a no-argument callback whose run call returns one object.
 */
package app.guard;

public interface Guard {
    interface TaskCallback {
        Object run();
    }
}

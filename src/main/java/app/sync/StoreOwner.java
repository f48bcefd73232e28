/*
 * Wraps one final in-memory byte stream that lives as long as its owner.
 */
package app.sync;

import java.io.ByteArrayOutputStream;

/**
 * Owns a byte store; reset() on it empties it.
 */
public class StoreOwner {
    public final ByteArrayOutputStream store = new ByteArrayOutputStream();
}

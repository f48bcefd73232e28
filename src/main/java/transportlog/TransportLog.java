/*
 * Static logging helpers that prefix every tag with "Transport." and write through
 * android.util.Log.
 */
package transportlog;

import android.util.Log;

/**
 * The transport's log, over android.util.Log.
 */
public final class TransportLog {
    private TransportLog() {}

    public static String tag(String name) {
        return "Transport." + name;
    }

    public static void error(Throwable throwable, String name, String message) {
        Log.e(tag(name), message, throwable);
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        // The message is formatted only when the tag allows DEBUG, so String.format is skipped
        // while debug logging is off.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}

/*
 * Keeps a Flutter method channel in a public field that may be null. It writes log lines under one
 * fixed tag, at a priority taken from a LogLevel constant.
 */
package channelplugin;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * Holds a plugin's method channel; channel is null once the channel is closed.
 */
public class ChannelHandler {
    private static final String TAG = "ChannelHandler";

    public MethodChannel channel;

    public ChannelHandler(MethodChannel channel) {
        this.channel = channel;
    }

    public void log(LogLevel level, String message) {
        Log.println(level.priority, TAG, message);
    }

    public enum LogLevel {
        WARNING(Log.WARN);

        /**
         * The Android log priority that is handed to Log.println.
         */
        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }
}

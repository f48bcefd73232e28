/*
 * Three stream handler types share one base and add nothing to it, so each differs only as a
 * separate instance. While eventSink is null, nothing is listening on that stream.
 */
package streams

import io.flutter.plugin.common.EventChannel

/** Keeps the sink Dart listens with in eventSink, and drops it when Dart cancels. */
abstract class SinkStreamHandler : EventChannel.StreamHandler {
    var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}

class GyroStreamHandler : SinkStreamHandler()

class AccelStreamHandler : SinkStreamHandler()

class SatelliteStreamHandler : SinkStreamHandler()

// Stand-in for the Google Maps plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.googlemaps;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Unlike Pigeon's real API, which declares typed methods and is no MessageHandler, these forward
   * the raw message unchanged instead of unpacking arguments.
   */
  public interface MapsApi extends BasicMessageChannel.MessageHandler {
    static void b(MapsApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void n(MapsApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void H(MapsApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MapsInspectorApi extends BasicMessageChannel.MessageHandler {
    static void g(MapsInspectorApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void q(MapsInspectorApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void r(MapsInspectorApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void s(MapsInspectorApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void x(MapsInspectorApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MapsPlatformViewApi extends BasicMessageChannel.MessageHandler {
    static void a(MapsPlatformViewApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the WebView plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

/**
 * Pigeon's real API is no MessageHandler and decodes arguments per call.
 */
public interface PigeonApiWebSettings extends BasicMessageChannel.MessageHandler {
  final class Companion {
    public static void c(PigeonApiWebSettings api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void e(PigeonApiWebSettings api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void g(PigeonApiWebSettings api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void i(PigeonApiWebSettings api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void o(PigeonApiWebSettings api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the WebView plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

/**
 * Real Pigeon API is no MessageHandler.
 */
public interface PigeonApiCookieManager extends BasicMessageChannel.MessageHandler {
  final class Companion {
    public static void b(PigeonApiCookieManager api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

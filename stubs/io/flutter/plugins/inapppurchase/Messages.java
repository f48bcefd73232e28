// Stand-in for the in-app purchase plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.inapppurchase;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Real Pigeon API declares typed methods; this stub forwards raw messages.
   */
  public interface InAppPurchaseApi extends BasicMessageChannel.MessageHandler {
    static void d(InAppPurchaseApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void g(InAppPurchaseApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void m(InAppPurchaseApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the path provider plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.pathprovider;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Real Pigeon API declares typed methods; this stub forwards raw messages unchanged.
   */
  public interface PathProviderApi extends BasicMessageChannel.MessageHandler {
    static void a(PathProviderApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void b(PathProviderApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void e(PathProviderApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void f(PathProviderApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

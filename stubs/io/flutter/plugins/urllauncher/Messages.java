// Stand-in for the URL launcher plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Real Pigeon API declares typed methods; this forwards raw messages.
   */
  public interface UrlLauncherApi extends BasicMessageChannel.MessageHandler {
    static void b(UrlLauncherApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void c(UrlLauncherApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void e(UrlLauncherApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the Google Sign-In plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.googlesignin;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Real Pigeon API declares typed methods; this stub forwards raw messages.
   */
  public interface GoogleSignInApi extends BasicMessageChannel.MessageHandler {
    static void a(GoogleSignInApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void c(GoogleSignInApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void h(GoogleSignInApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

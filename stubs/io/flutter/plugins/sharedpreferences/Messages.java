// Stand-in for the shared preferences plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class Messages {
  /**
   * Real Pigeon API is no MessageHandler.
   */
  public interface SharedPreferencesApi extends BasicMessageChannel.MessageHandler {
    static void g(SharedPreferencesApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

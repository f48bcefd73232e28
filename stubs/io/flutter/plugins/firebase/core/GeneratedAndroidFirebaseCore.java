// Stand-in for the Firebase Core plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

public final class GeneratedAndroidFirebaseCore {
  public interface Result {
    void success(Object result);

    void error(Throwable error);
  }

  /**
   * Real Pigeon host APIs declare typed methods, not MessageHandler.
   */
  public interface FirebaseAppHostApi extends BasicMessageChannel.MessageHandler {
    static void d(FirebaseAppHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the shared preferences plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

/**
 * Pigeon's real interface declares typed methods, not MessageHandler, and decodes arguments per
 * call.
 */
public interface SharedPreferencesAsyncApi extends BasicMessageChannel.MessageHandler {
  final class Companion {
    public static void d(SharedPreferencesAsyncApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void e(SharedPreferencesAsyncApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void k(SharedPreferencesAsyncApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void m(SharedPreferencesAsyncApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    public static void o(SharedPreferencesAsyncApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

// Stand-in for the Firebase Auth plugin's Pigeon-generated API, which no registry serves.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BasicMessageChannel.Reply;

/**
 * Forwards each message and its reply unchanged to the handler's onMessage, whereas the
 * Pigeon-generated class decodes each message into arguments and calls a named method of the host
 * API.
 */
public final class GeneratedAndroidFirebaseAuth {
  public interface Result {
    void success(Object result);

    void error(Throwable error);
  }

  public interface VoidResult {
    void success();

    void error(Throwable error);
  }

  public interface FirebaseAuthHostApi extends BasicMessageChannel.MessageHandler {
    static void a(FirebaseAuthHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void b(FirebaseAuthHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void c(FirebaseAuthHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface FirebaseAuthUserHostApi extends BasicMessageChannel.MessageHandler {
    static void f(FirebaseAuthUserHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void g(FirebaseAuthUserHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
    static void h(FirebaseAuthUserHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface GenerateInterfaces extends BasicMessageChannel.MessageHandler {
    static void a(GenerateInterfaces api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MultiFactoResolverHostApi extends BasicMessageChannel.MessageHandler {
    static void e(MultiFactoResolverHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MultiFactorTotpHostApi extends BasicMessageChannel.MessageHandler {
    static void a(MultiFactorTotpHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MultiFactorTotpSecretHostApi extends BasicMessageChannel.MessageHandler {
    static void b(MultiFactorTotpSecretHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }

  public interface MultiFactorUserHostApi extends BasicMessageChannel.MessageHandler {
    static void b(MultiFactorUserHostApi api, Object message, Reply reply) {
      api.onMessage(message, reply);
    }
  }
}

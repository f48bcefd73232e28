// Stand-in for Flutter's BasicMessageChannel (served by no registry): only its handler and reply.
package io.flutter.plugin.common;

/**
 * Flutter's channel, handler and reply are generic in the message type; these take Object.
 */
public final class BasicMessageChannel {
  public interface MessageHandler {
    void onMessage(Object message, Reply reply);
  }

  public interface Reply {
    void reply(Object reply);
  }
}

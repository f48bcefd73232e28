// Stand-in for Flutter's EventChannel (served by no registry): the stream handler is kept in the
// messenger under the channel's name, so Dart's listen is played by calling it.
package io.flutter.plugin.common;

public final class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    messenger.handlers.put(name, handler);
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  /**
   * Flutter's EventSink also declares error and endOfStream; this one has only success.
   */
  public interface EventSink {
    void success(Object event);
  }
}

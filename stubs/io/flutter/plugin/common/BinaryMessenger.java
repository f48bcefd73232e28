// Stand-in for Flutter's BinaryMessenger (served by no registry), with no codecs and no threads:
// it keeps each channel's handler by channel name, and each call native code sends to Dart, so
// the start and the tests play Dart's part through it.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
  public final Map<String, Object> handlers = new LinkedHashMap<>();
  public final Map<String, List<MethodCall>> sent = new LinkedHashMap<>();

  /**
   * Package-private here; Flutter's send is public and delivers bytes to Dart.
   */
  void send(String channel, MethodCall call) {
    sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
  }
}

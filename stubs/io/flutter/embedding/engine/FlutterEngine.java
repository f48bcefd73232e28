// Stand-in for the Flutter engine (served by no registry): it only holds the DartExecutor.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
  /**
   * Made with no Context, which Flutter's engine constructor requires.
   */
  private final DartExecutor dartExecutor = new DartExecutor();

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }
}

// Stand-in for the Firebase Core plugin (served by no registry): a completed task goes to the Result.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

/**
 * Unlike the real plugin, implements no FlutterPlugin.
 */
public class FlutterFirebaseCorePlugin {
  public static void n(GeneratedAndroidFirebaseCore.Result result, Task task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      result.error(task.getException());
    }
  }
}

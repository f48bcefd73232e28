// Stand-in for the Firebase Analytics plugin (served by no registry): a completed task goes to the
// Result; j logs its name and arguments and completes its task with null.
package io.flutter.plugins.firebase.analytics;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.MethodChannel;

public class FlutterFirebaseAnalyticsPlugin {
  public static void d(MethodChannel.Result result, Task task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      Exception e = task.getException();
      result.error("firebase_analytics", e.getMessage(), e);
    }
  }

  public static void j(FlutterFirebaseAnalyticsPlugin plugin, TaskCompletionSource source) {
    Log.i("FlutterFirebaseAnalyticsPlugin", "j " + plugin);
    source.setResult(null);
  }
}

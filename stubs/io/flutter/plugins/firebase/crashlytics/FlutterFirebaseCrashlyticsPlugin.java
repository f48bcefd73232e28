// Stand-in for the Firebase Crashlytics plugin (served by no registry): each call logs its name and
// arguments and completes its task with null.
package io.flutter.plugins.firebase.crashlytics;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

/**
 * Unlike the real plugin, this implements no FlutterPlugin or MethodCallHandler.
 */
public class FlutterFirebaseCrashlyticsPlugin {
  public static void e(FlutterFirebaseCrashlyticsPlugin plugin, Map arguments, TaskCompletionSource source) {
    Log.i("FlutterFirebaseCrashlyticsPlugin", "e " + plugin + " " + arguments);
    source.setResult(null);
  }

  public static void j(FlutterFirebaseCrashlyticsPlugin plugin, TaskCompletionSource source) {
    Log.i("FlutterFirebaseCrashlyticsPlugin", "j " + plugin);
    source.setResult(null);
  }
}

// Stand-in for the Firebase Auth plugin (a sign-in service, not rebuilt): a completed task goes to
// the Result, and the plain calls log their name and arguments and complete their task with null.
package io.flutter.plugins.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class FlutterFirebaseAuthPlugin {
  public static void D(GeneratedAndroidFirebaseAuth.Result result, Task task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      result.error(task.getException());
    }
  }

  public static void F(GeneratedAndroidFirebaseAuth.VoidResult result, Task task) {
    if (task.isSuccessful()) {
      result.success();
    } else {
      result.error(task.getException());
    }
  }

  public static void E(FirebaseApp app, TaskCompletionSource source) {
    Log.i("FlutterFirebaseAuthPlugin", "E " + app);
    source.setResult(null);
  }

  public static void x(FlutterFirebaseAuthPlugin plugin, TaskCompletionSource source) {
    Log.i("FlutterFirebaseAuthPlugin", "x " + plugin);
    source.setResult(null);
  }
}

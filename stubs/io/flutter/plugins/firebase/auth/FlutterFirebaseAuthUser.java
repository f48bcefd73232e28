// Stand-in for the Firebase Auth plugin's user calls (a sign-in service, not rebuilt): a completed
// task goes to the Result.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseAuthUser {
  public static void C(GeneratedAndroidFirebaseAuth.Result result, Task task) {
    FlutterFirebaseAuthPlugin.D(result, task);
  }

  public static void E(GeneratedAndroidFirebaseAuth.VoidResult result, Task task) {
    FlutterFirebaseAuthPlugin.F(result, task);
  }
}

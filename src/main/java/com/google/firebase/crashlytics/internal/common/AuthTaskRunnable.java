/*
 * Wraps one of two deferred static calls as a Runnable, with kind choosing the call and the stored
 * target and argument supplied when run executes.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;

public final class AuthTaskRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  public AuthTaskRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // Kind 0 passes a CrashlyticsCore and a Throwable to CrashlyticsCore.c; any other kind,
    // negative ones included, passes a FlutterFirebaseAuthPlugin and a TaskCompletionSource to
    // FlutterFirebaseAuthPlugin.x.
    switch (kind) {
      case 0:
        CrashlyticsCore.c((CrashlyticsCore) target, (Throwable) argument);
        return;
      default:
        FlutterFirebaseAuthPlugin.x(
            (FlutterFirebaseAuthPlugin) target, (TaskCompletionSource) argument);
    }
  }
}

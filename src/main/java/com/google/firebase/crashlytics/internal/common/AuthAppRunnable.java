/*
 * Wraps one of two deferred static calls so it can be queued as a Runnable; kind picks the call,
 * and target and argument are passed through unchanged when run executes.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;

public final class AuthAppRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  public AuthAppRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // Kind 0 calls CrashlyticsCore.d with a CrashlyticsCore and a String; every other value calls
    // FlutterFirebaseAuthPlugin.E with a FirebaseApp and a TaskCompletionSource, and a target of
    // the wrong type throws ClassCastException.
    switch (kind) {
      case 0:
        CrashlyticsCore.d((CrashlyticsCore) target, (String) argument);
        return;
      default:
        FlutterFirebaseAuthPlugin.E(
            (FirebaseApp) target, (TaskCompletionSource) argument);
    }
  }
}

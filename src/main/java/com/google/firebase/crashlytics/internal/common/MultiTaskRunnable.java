/*
 * Runnable holding one of four deferred calls chosen by kind, each receiving the stored target and
 * argument when run executes. Kinds 0 to 2 call static helpers on CrashlyticsCore, UserMetadata
 * and FlutterFirebaseCrashlyticsPlugin, and any other kind hands a MethodCallOperation to a
 * TransactionalDatabase.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import database.TransactionalDatabase;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

import java.util.List;

import operation.MethodCallOperation;

public final class MultiTaskRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  public MultiTaskRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        CrashlyticsCore.j((CrashlyticsCore) target, (SettingsProvider) argument);
        return;
      case 1:
        UserMetadata.b((UserMetadata) target, (List) argument);
        return;
      case 2:
        FlutterFirebaseCrashlyticsPlugin.j(
            (FlutterFirebaseCrashlyticsPlugin) target, (TaskCompletionSource) argument);
        return;
      // Any value other than 0, 1 or 2, negative ones included, lands here and calls
      // handleOperation on the database instance rather than a static helper.
      default:
        ((TransactionalDatabase) target).handleOperation((MethodCallOperation) argument);
    }
  }
}

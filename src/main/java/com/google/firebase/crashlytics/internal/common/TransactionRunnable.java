/*
 * Runnable that, for kinds 0 and 1, forwards to CrashlyticsCore.f or
 * FlutterFirebaseAnalyticsPlugin.j, and otherwise runs a MethodCallOperation on a
 * TransactionalDatabase while tracking the database's current transaction id. A call that opens a
 * transaction takes the next number from the database counter, and the success reply returns that
 * id to the caller.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import database.TransactionalDatabase;

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;

import java.util.HashMap;
import java.util.Map;

import operation.MethodCallOperation;

public final class TransactionRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  public TransactionRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        CrashlyticsCore.f((CrashlyticsCore) target, (SettingsProvider) argument);
        return;
      case 1:
        FlutterFirebaseAnalyticsPlugin.j(
            (FlutterFirebaseAnalyticsPlugin) target, (TaskCompletionSource) argument);
        return;
      default:
        TransactionalDatabase database = (TransactionalDatabase) target;
        MethodCallOperation operation = (MethodCallOperation) argument;
        // Only a Boolean value counts; a missing or non-Boolean argument leaves the flag null,
        // which neither starts nor ends a transaction.
        Object inTransaction = operation.getArgument("inTransaction");
        Boolean inTransactionFlag = null;
        if (inTransaction instanceof Boolean) {
          inTransactionFlag = (Boolean) inTransaction;
        }
        // A new transaction starts when the call is in a transaction but carries no id yet
        boolean startsTransaction =
            Boolean.TRUE.equals(inTransactionFlag)
                && operation.allowsTransaction()
                && (Integer) operation.getArgument("transactionId") == null;
        if (startsTransaction) {
          // Pre-increment, so with the counter at 4 the new transaction gets id 5 and the counter
          // is left at 5.
          database.currentTransactionId = ++database.transactionIdCounter;
        }
        // On failure the id assigned above is cleared, so a failed start leaves no current
        // transaction, and run sends no success reply.
        if (!database.executeOperation(operation)) {
          if (startsTransaction) {
            database.currentTransactionId = null;
          }
          return;
        }
        if (startsTransaction) {
          // The caller learns the new id only through this map, under the key transactionId.
          Map<String, Object> reply = new HashMap<>();
          reply.put("transactionId", database.currentTransactionId);
          operation.success(reply);
        } else {
          // An explicit false closes the transaction; a null flag, or true with an id already
          // supplied, keeps currentTransactionId as it was.
          if (Boolean.FALSE.equals(inTransactionFlag)) {
            database.currentTransactionId = null;
          }
          operation.success(null);
        }
    }
  }
}

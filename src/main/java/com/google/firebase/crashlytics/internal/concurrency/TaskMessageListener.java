/*
 * One object serving three callback interfaces, with kind choosing the behaviour of onComplete and
 * onMessage. As a Task completion listener, kind 1 turns a location settings result into a boolean
 * or an error on a LocationServiceCheck's result, and other kinds hand the task to
 * FlutterFirebaseCorePlugin.n. As a message handler, kinds 2 and 4 through 12 route each message
 * and reply to a plugin API helper, with every other value going to the web view API. then ignores
 * kind and delegates to CrashlyticsWorker.d with the stored Runnable.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager;
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificateDName;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import locationclient.LocationServiceCheck;

import locationerrors.LocationError;

import locationsettings.SettingsResponse;
import locationsettings.SettingsStates;

public final class TaskMessageListener
    implements Continuation, OnCompleteListener, BasicMessageChannel.MessageHandler {

  /**
   * Selects the branch in onComplete and onMessage; the same value names different targets in each
   * method, so the target's type must match the interface the listener is registered through.
   */
  public final int kind;
  public final Object target;

  public TaskMessageListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onComplete(Task task) {
    switch (kind) {
      case 1:
        // A failed task, whatever its exception, is reported as the locationServicesDisabled error
        // with a null details object.
        if (!task.isSuccessful()) {
          LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
          ((LocationServiceCheck) target)
              .result
              .error(
                  locationServicesDisabled.toString(),
                  locationServicesDisabled.describe(),
                  null);
          return;
        }
        SettingsResponse result = (SettingsResponse) task.getResult();

        // A successful task with a null result is also reported as the disabled error rather than
        // as false.
        if (result != null) {
          boolean gpsUsable = false;
          boolean networkUsable = false;
          SettingsStates states = result.settingsResult.states;
          // Missing states leave both flags false, so the reply is false rather than an error.
          if (states != null) {
            gpsUsable = states.gpsUsable;
            networkUsable = states.networkUsable;
          }
          // Location counts as enabled if either provider is usable: gps false with network true
          // gives true, and only both false gives false.
          boolean isLocationEnabled = gpsUsable || networkUsable;
          ((LocationServiceCheck) target).result.success(Boolean.valueOf(isLocationEnabled));
        } else {
          LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
          ((LocationServiceCheck) target)
              .result
              .error(
                  locationServicesDisabled.toString(),
                  locationServicesDisabled.describe(),
                  null);
        }
        break;
      default:
        // Every kind other than 1, including 0, lands here.
        FlutterFirebaseCorePlugin.n((GeneratedAndroidFirebaseCore.Result) target, task);
    }
  }

  @Override
  public void onMessage(Object message, BasicMessageChannel.Reply reply) {
    // Kind 3 has no case of its own and, like every unlisted value, falls to the web view handler
    // in the default branch.
    switch (kind) {
      case 2:
        GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(
            (GeneratedAndroidFirebaseAuth.GenerateInterfaces) target, message, reply);
        return;
      case 4:
        Messages.MapsInspectorApi.q((Messages.MapsInspectorApi) target, message, reply);
        return;
      case 5:
        io.flutter.plugins.googlesignin.Messages.GoogleSignInApi.h(
            (io.flutter.plugins.googlesignin.Messages.GoogleSignInApi) target, message, reply);
        return;
      case 6:
        io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi.d(
            (io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi) target, message, reply);
        return;
      case 7:
        io.flutter.plugins.pathprovider.Messages.PathProviderApi.e(
            (io.flutter.plugins.pathprovider.Messages.PathProviderApi) target, message, reply);
        return;
      case 8:
        SharedPreferencesAsyncApi.Companion.o((SharedPreferencesAsyncApi) target, message, reply);
        return;
      case 9:
        io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.c(
            (io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) target, message, reply);
        return;
      case 10:
        ((PigeonApiCookieManager.Companion) null).b((PigeonApiCookieManager) target, message, reply);
        return;
      case 11:
        ((PigeonApiSslCertificateDName.Companion) null).d((PigeonApiSslCertificateDName) target, message, reply);
        return;
      case 12:
        ((PigeonApiWebSettings.Companion) null).i((PigeonApiWebSettings) target, message, reply);
        return;
      default:
        ((PigeonApiWebView.Companion) null).h((PigeonApiWebView) target, message, reply);
    }
  }

  @Override
  public Object then(Task task) {
    // Used when the listener acts as a Continuation; kind is not consulted, and target must be a
    // Runnable.
    return CrashlyticsWorker.d((Runnable) target, task);
  }
}

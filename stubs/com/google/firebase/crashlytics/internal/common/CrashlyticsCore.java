// Stand-in for Firebase Crashlytics' CrashlyticsCore: the static members called here exist in no
// served build. Each call logs its name and arguments.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public class CrashlyticsCore {
  private static final String TAG = "CrashlyticsCore";

  public static void c(CrashlyticsCore core, Throwable throwable) {
    Log.i(TAG, "c " + core + " " + throwable);
  }

  public static void d(CrashlyticsCore core, String message) {
    Log.i(TAG, "d " + core + " " + message);
  }

  public static void f(CrashlyticsCore core, SettingsProvider settings) {
    Log.i(TAG, "f " + core + " " + settings);
  }

  public static void g(CrashlyticsCore core, String key, String value) {
    Log.i(TAG, "g " + core + " " + key + " " + value);
  }

  public static void j(CrashlyticsCore core, SettingsProvider settings) {
    Log.i(TAG, "j " + core + " " + settings);
  }

  public static void k(CrashlyticsCore core, String name, String file) {
    Log.i(TAG, "k " + core + " " + name + " " + file);
  }
}

// Stand-in for Firebase Crashlytics' SettingsProvider, beside the other Crashlytics stand-ins
// (their members exist in no served build); used only as a type.
package com.google.firebase.crashlytics.internal.settings;

public interface SettingsProvider {}

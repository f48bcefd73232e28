// Stand-in for Firebase Crashlytics' report model, beside the other Crashlytics stand-ins (their
// members exist in no served build): a custom attribute.
package com.google.firebase.crashlytics.internal.model;

public class CrashlyticsReport {
  public static final class CustomAttribute {
    private final String key;
    private final String value;

    /**
     * Crashlytics' CustomAttribute is abstract and built through a builder; this one is
     * constructed directly.
     */
    public CustomAttribute(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public String getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }
  }
}

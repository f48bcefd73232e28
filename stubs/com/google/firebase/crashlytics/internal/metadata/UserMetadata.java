// Stand-in for Firebase Crashlytics' UserMetadata: the member b exists in no served build. It logs
// its name and arguments.
package com.google.firebase.crashlytics.internal.metadata;

import android.util.Log;

import java.util.List;

public class UserMetadata {
  public static void b(UserMetadata metadata, List rolloutsState) {
    Log.i("UserMetadata", "b " + metadata + " " + rolloutsState);
  }
}

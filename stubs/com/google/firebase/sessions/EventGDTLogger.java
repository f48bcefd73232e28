// Stand-in for Firebase Sessions' EventGDTLogger: the member a exists in no served build. It logs
// the event and returns it as text.
package com.google.firebase.sessions;

import android.util.Log;

public class EventGDTLogger {
  public static Object a(EventGDTLogger logger, SessionEvent event) {
    Log.i("EventGDTLogger", "a " + logger + " " + event);
    return String.valueOf(event);
  }
}

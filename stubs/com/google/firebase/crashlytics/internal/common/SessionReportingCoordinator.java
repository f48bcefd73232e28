// Stand-in for Firebase Crashlytics' SessionReportingCoordinator: the member c exists in no served
// build. It orders two custom attributes by key.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class SessionReportingCoordinator {
  public static int c(CrashlyticsReport.CustomAttribute lhs, CrashlyticsReport.CustomAttribute rhs) {
    return lhs.getKey().compareTo(rhs.getKey());
  }
}

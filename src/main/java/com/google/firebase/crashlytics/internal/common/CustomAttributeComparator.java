/*
 * Comparator for CrashlyticsReport.CustomAttribute values that hands each pair to
 * SessionReportingCoordinator.c; both operands must be CustomAttribute or the cast throws
 * ClassCastException.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeComparator implements Comparator {

  @Override
  public final int compare(Object lhs, Object rhs) {
    return SessionReportingCoordinator.c(
        (CrashlyticsReport.CustomAttribute) lhs, (CrashlyticsReport.CustomAttribute) rhs);
  }
}

package com.leanplum;

class GeofenceStatus {

  public static final int UNKNOWN = 1;
  public static final int INSIDE = 1 << 1;
  public static final int OUTSIDE = 1 << 2;

  public GeofenceStatus() {}

  /**
   * Entering fires only when the previous status was OUTSIDE or UNKNOWN and the current one is
   * INSIDE; null arguments throw.
   */
  public static boolean shouldTriggerEnteredGeofence(Number lastStatus, Number currentStatus) {
    return (lastStatus.intValue() == OUTSIDE || lastStatus.intValue() == UNKNOWN)
        && currentStatus.intValue() == INSIDE;
  }

  public static boolean shouldTriggerExitedGeofence(Number lastStatus, Number currentStatus) {
    return lastStatus.intValue() == INSIDE && currentStatus.intValue() == OUTSIDE;
  }
}

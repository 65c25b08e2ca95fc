package unnamed;

import android.text.SegmentFinder;

public final class SegmentFinderCasts {

  /**
   * Throws ClassCastException if object is not a SegmentFinder; null passes through as null.
   */
  public static SegmentFinder castToSegmentFinder(Object object) {
    return (SegmentFinder) object;
  }
}

package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ReferenceTracker {
  /**
   * Synchronized because references may be added and removed from different threads.
   */
  public final Set<Reference<Object>> referenceSet =
      Collections.synchronizedSet(new HashSet<Reference<Object>>());
  /**
   * Collected references are enqueued here so their entries can be dropped from the set.
   */
  public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue();
}

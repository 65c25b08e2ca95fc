package unnamed

import androidx.work.Logger.tagWithPrefix

/**
 * TAG is computed once, when the object is first initialised.
 */
object StorageNotLowTracker {
  @JvmField
  val TAG: String = tagWithPrefix("StorageNotLowTracker")
}

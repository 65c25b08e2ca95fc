package unnamed

import android.net.NetworkRequest

/**
 * Wraps an optional NetworkRequest, which defaults to null.
 */
data class NetworkRequestCompat(
   val wrapped: NetworkRequest? = null
) {
   companion object {
      val TAG = LogTags.tagWithPrefix("NetworkRequestCompat")
   }
}

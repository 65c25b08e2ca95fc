package unnamed

import android.app.Activity

class ActivityErrorListener(val activity: Activity) : FailureListener {

    /**
     * Any failure, whatever its exception, calls openPlayStore with the held activity.
     */
    override fun onFailure(exception: Exception) {
        openPlayStore(activity)
    }
}

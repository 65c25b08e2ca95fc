package unnamed

import android.content.Context
import android.os.SystemClock

/**
 * Tracks the time since the last user activity, using elapsedRealtime, which keeps counting
 * through sleep and is not affected by changes to the wall clock.
 */
class ActivityTimeoutTracker(
    context: Context
) {
    /**
     * With the default of 0, any time elapsed after the last activity counts as a timeout.
     */
    var timeoutMillis: Long = 0L

    var lastActivityMillis: Long = SystemClock.elapsedRealtime()

    /**
     * The application context is used so the tracker does not hold on to an activity.
     */
    val inactivityStore = ActivityTracker(context.applicationContext)

    val timerEnabled: Boolean = true

    val activityListener = object : ActivityCallback {
        override fun onActivity() {
            lastActivityMillis = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns true if the timer is disabled or more than the timeout has passed since the last activity.
     */
    fun isTimedOut(): Boolean =
        !timerEnabled || SystemClock.elapsedRealtime() - lastActivityMillis > timeoutMillis
}

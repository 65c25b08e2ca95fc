/*
 * Models a store-offered update: Available pairs the store's AppUpdateInfo with an optional or
 * mandatory priority.
 */
package unnamed

import com.google.android.play.core.appupdate.AppUpdateInfo

/** An update of the app that the store offers. */
sealed class Update {
    data class Available(val priority: Priority, val info: AppUpdateInfo) : Update() {
        enum class Priority { OPTIONAL, MANDATORY }
    }
}

// Stand-in for the Leanplum messaging SDK (see Leanplum.kt): follows the resumed activity, so that the screens
// that hold back messages are known.
package com.leanplum

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LeanplumActivityHelper {
    private val deferringActivities = mutableSetOf<Class<*>>()
    internal var trackScreens = false

    @JvmStatic
    var currentActivity: Activity? = null
        private set

    @JvmStatic
    fun enableLifecycleCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                if (trackScreens && Leanplum.hasStarted) Leanplum.track(activity.javaClass.simpleName)
                Leanplum.showDeferred()
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    @JvmStatic
    fun deferMessagesForActivities(vararg activityClasses: Class<*>) {
        deferringActivities += activityClasses
    }

    internal fun isDeferring() = currentActivity?.let { it.javaClass in deferringActivities } == true
}

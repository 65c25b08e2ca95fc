package unnamed

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The AppsFlyer processor that the AppsFlyer initializer registers. */
typealias AppsflyerTracker = AppsFlyerAnalytics

/**
 * Sends the allowed events to Appsflyer
 */
class AppsFlyerAnalytics(
    val context: Context,
    val appsFlyer: AppsFlyerLib,
    val appTrackingContext: AppTrackingContext,
) : ItemProcessor {
    val allowedEvents = setOf(
        "mobile.app.installed",
        "mobile.aha.reached",
        "mobile.paywall.shown",
        "mobile.rating_banner.shown",
        "mobile.rating_banner.rated",
    )

    /**
     * Only called for events passing isEligible; returning null ends processing here for this
     * event.
     */
    override fun process(event: Event): Event? {
        // The device token, not the signed-in user id, is what AppsFlyer sees as the customer id.
        val deviceId = appTrackingContext.getDeviceToken()
        appsFlyer.setCustomerUserId(deviceId)
        appsFlyer.logEvent(context, event.name, event.params)
        return null
    }

    override fun isEligible(event: Event) = event.name in allowedEvents
}

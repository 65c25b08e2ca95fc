package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEventLogger(
    val firebaseAnalytics: FirebaseAnalytics,
    val appTrackingContext: AnalyticsIdentity,
) : ItemProcessor {

    override fun isEligible(analyticsEvent: Event): Boolean = true

    override fun process(analyticsEvent: Event): Event? {
        val currentUserId = appTrackingContext.userId
        // When the user id is null it is not set here, so any id set earlier is left as it is.
        if (currentUserId != null) {
            firebaseAnalytics.setUserId(currentUserId)
        }
        firebaseAnalytics.setUserProperty("device_token", appTrackingContext.getDeviceToken())
        firebaseAnalytics.setUserProperty("customer", appTrackingContext.customer.toString())
        // Dots become underscores, so "file.opened" is logged as "file_opened".
        val eventTag = analyticsEvent.name.replace(".", "_")
        firebaseAnalytics.logEvent(eventTag, buildBundle(*analyticsEvent.params.toList().toTypedArray()))
        return null
    }
}

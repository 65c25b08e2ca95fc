/*
 * Registered with an EventDispatcher as an ItemProcessor, it accepts every event and forwards each
 * event's name and parameters to the messaging SDK.
 */
package unnamed

import com.leanplum.Leanplum

/** Hands the app's analytics events on to the messaging service, where they can trigger its in-app messages. */
class AnalyticsTracker(private val dispatcher: EventDispatcher) : ItemProcessor {

    /** Called once the messaging service has started, so no event reaches it before. */
    fun initialize() = dispatcher.register(this)

    override fun isEligible(event: Event) = true

    /**
     * Forwards the event as is, with no filtering or renaming, and returns null rather than the
     * event.
     */
    override fun process(event: Event): Event? {
        Leanplum.track(event.name, event.params)
        return null
    }
}

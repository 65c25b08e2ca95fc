/*
 * Analytics events are plain name-and-parameter values. Extensions on Analytics build them and
 * hand them to dispatch, and a decorator may return a changed event in place of each one.
 */
package unnamed

/** An analytics event: its name and parameters. */
data class Event(val name: String, val params: Map<String, Any?>)

/** Adds to each event before the processors get it. */
typealias EventEnricher = EventDecorator

fun interface EventDecorator {
    fun decorate(event: Event): Event
}

/** Builds the parameters of an event for [track]. */
class EventBuilder {
    val params = mutableMapOf<String, Any?>()

    fun string(key: String, value: String?) {
        // A null value is stored as an entry with a null value rather than dropped, so the key is
        // still sent.
        params[key] = value
    }
}

/** Sends the event [name] with the parameters [build] sets. */
fun Analytics.track(name: String, build: EventBuilder.() -> Unit = {}) {
    // Builds the parameters fresh for each call, so events never share a map.
    dispatch(Event(name, EventBuilder().apply(build).params))
}

/** A sign-in or a sign-up, with the method it used. */
fun Analytics.trackAuthentication(signIn: Boolean, method: String) =
    dispatch(Event(if (signIn) "sign_in" else "sign_up", mapOf("method" to method)))

package unnamed

/** An analytics event: its name and parameters. */
data class Event(val name: String, val params: Map<String, Any?> = emptyMap())

/** Adds to each event before the processors get it. */
interface EventDecorator {
    fun decorate(event: Event): Event
}

/** A sign-in or a sign-up, with the method it used. */
fun Analytics.trackAuthentication(signIn: Boolean, method: String) =
    dispatch(Event(if (signIn) "sign_in" else "sign_up", mapOf("method" to method)))

package unnamed

/** An analytics event: its name, such as "mobile.paywall.shown", and its parameters. */
data class Event(val name: String, val params: Map<String, Any?> = emptyMap())

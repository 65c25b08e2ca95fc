package unnamed

/** A user's review quoted on the paywall. */
data class Review(val quote: String, val author: String)

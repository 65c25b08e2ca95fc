/*
 * Holds paywall review quotes; ReviewFactory copies its arguments into an immutable list in the
 * order given.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** A user's review of the app, quoted on the paywall. */
data class Review(val quote: String, val author: String)

object ReviewFactory {
    fun of(vararg reviews: Review): ImmutableList<Review> = reviews.toList().toImmutableList()
}

/*
 * Each subclass fixes the other type parameter to Nothing, so it fits any Outcome.
 */
package unnamed

/** The result of a backend call: the decoded body, or the error that the call failed with. */
sealed class Outcome<out T, out E> {
    data class NetworkSuccess<out T>(val value: T) : Outcome<T, Nothing>()

    data class Failure<out E>(val error: E) : Outcome<Nothing, E>()
}

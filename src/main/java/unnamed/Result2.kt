/*
 * As in Outcome, each subclass fixes the other type parameter to Nothing; getOrNull gives null for
 * any failure and drops its error.
 */
package unnamed

/**
 * The result of a call that can fail with an error of type [E]: the network layer's calls
 * (ResultCall) and the document storage's operations answer with it.
 */
sealed class Result2<out E, out T> {
    data class NetworkSuccess<out T>(val value: T) : Result2<Nothing, T>()

    data class Failure<out E>(val error: E) : Result2<E, Nothing>()

    fun getOrNull(): T? = (this as? NetworkSuccess)?.value
}

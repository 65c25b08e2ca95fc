package unnamed

/** The outcome of a request: its value, or why it failed. */
sealed class Result2<out S, out F> {
    data class NetworkSuccess<out S>(val value: S) : Result2<S, Nothing>()

    data class Failure<out F>(val value: F) : Result2<Nothing, F>()
}

package unnamed

internal class ListResultCallback<O : Any>(
    private val continuation: ContinuationHolder<List<O>>,
) : ResultCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        // Unchecked cast: a result that is not a List throws ClassCastException here, and null
        // throws as well.
        val payload = result as List<O>
        continuation.resumeWith(Result.success(payload))
    }
}

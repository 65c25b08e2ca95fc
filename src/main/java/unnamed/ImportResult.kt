package unnamed

/**
 * Outcome of an import: either the error that stopped it or the images it added.
 */
internal sealed interface ImportResult {
    data class Error(val error: Exception) : ImportResult

    data class Images(val addedImages: List<CapturedImage>) : ImportResult
}

package unnamed

/**
 * Outcome of a save: overwrite, copy, missing saving mode, failure.
 */
sealed interface SaveResult {
    data class OverwriteSuccess(val documentMetadata: Document) : SaveResult
    data class CopyDocumentSuccess(val documentMetadata: Document) : SaveResult
    data object SavingModeNotSet : SaveResult
    data class Failed(val exception: Exception) : SaveResult
}

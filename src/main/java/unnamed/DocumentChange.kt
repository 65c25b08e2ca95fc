package unnamed

/**
 * Change event for one document. A deletion carries only the id.
 */
sealed class DocumentChange {
    data class Created(val document: Document) : DocumentChange()
    data class Deleted(val documentId: Document.Id) : DocumentChange()
    data class Updated(val document: Document) : DocumentChange()
}

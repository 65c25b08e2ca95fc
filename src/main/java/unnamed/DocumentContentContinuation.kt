package unnamed

/**
 * Block that loads the content of the given document from the document storage.
 */
internal fun DefaultDocumentsService.getDocumentContent(
    documentId: String,
    fileType: FileType.Pdf,
): suspend WorkScope.() -> Any? = {
    documentStorage.applyFilterWithEmitDuringComposition(documentId, fileType)
}

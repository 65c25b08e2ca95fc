package unnamed

import unnamed.Document.DocumentId2
import unnamed.Document.DocumentName

/**
 * Exports one document to the cloud and pairs its id with either the saved document's id set or a
 * mapped task error, so failures stay keyed by document.
 */
suspend fun saveDocumentToCloud(
    id: String, dependencies: SaveToCloudDependencies,
    ImportMessage: ImportProgress
): Pair<DocumentId2, Result2<Set<DocumentId2>, TaskResult>> {
    val documentId = DocumentId2(id)

    val result = dependencies.documentWorkflow.exportDocument(
        documentId = id,
        targetType = DocumentName.CLOUD,
        progressCallback = ChangeHandler(1, ImportMessage, id)
    )

    // A workflow failure becomes a failed TaskResult here rather than throwing, so one bad
    // document does not cancel the other concurrent saves.
    val mappedResult = when (result) {
        is Result2.NetworkSuccess -> Result2.NetworkSuccess(setOf(DocumentId2(result.value.id)))
        is Result2.Failure -> Result2.Failure(
            TaskResult.fromWorkflowError(result.error),
        )
    }

    return Pair(documentId, mappedResult)
}

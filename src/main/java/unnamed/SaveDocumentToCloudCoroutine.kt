package unnamed

/**
 * Exports one document to the cloud and pairs its id with either the saved document's id set or a
 * mapped task error, so failures stay keyed by document.
 */
suspend fun saveDocumentToCloud(
    id: String, dependencies: SaveToCloudDependencies,
    ImportMessage: ImportProgress
): Pair<Document.Id, Result2<TaskResult, Set<Document.Id>>> {
    val documentId = Document.Id(id)

    val result = dependencies.documentWorkflow.exportDocument(
        documentId = id,
        targetType = Document.Location.CLOUD,
        progressCallback = { progress -> ImportMessage.updateProgress(progress, id) }
    )

    // A workflow failure becomes a failed TaskResult here rather than throwing, so one bad
    // document does not cancel the other concurrent saves.
    val mappedResult = when (result) {
        is Result2.NetworkSuccess -> Result2.NetworkSuccess(setOf(result.value.id))
        is Result2.Failure -> Result2.Failure(
            TaskResult.fromFailure(result.error),
        )
    }

    return Pair(documentId, mappedResult)
}

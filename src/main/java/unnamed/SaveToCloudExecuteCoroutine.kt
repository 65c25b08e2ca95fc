package unnamed

import unnamed.DocumentOperation.SaveToCloud.Selection

/**
 * Runs a cloud save for either every matching document or an explicit selection, publishing one
 * failure and stopping if the task is the wrong type or resolves to no documents.
 */
suspend fun TaskScope.saveToCloud(
    task: DocumentOperation,
    dependencies: SaveToCloudDependencies
) {
    val op = task as? DocumentOperation.SaveToCloud
    if (op == null) {
        DocumentFlows.publishFailure(
            this, TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false)
        )
        return
    }

    // Select documents based on selection type
    val documentIds: List<Document.Id> = when (val selection = op.selection) {
        is Selection.AllSelection -> {
            // Get all documents that have no cloud copy yet
            dependencies.documentWorkflow.progressState.value.asSequence()
                .filter { document -> document.cloudId == null }
                .map { document -> document.id }
                .toList()
        }

        is Selection.OnlySelection -> {
            // When only the doc from the selection is used
            selection.documents
        }
    }

    // An empty selection fails before start() is called, so no progress is ever reported for a run
    // that saves nothing.
    if (documentIds.isEmpty()) {
        DocumentFlows.publishFailure(
            this, TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false)
        )
        return
    }

    // Start is signalled only after both checks pass, so a failed task never appears to have
    // begun.
    markStarted()
    // Save all documents concurrently, reporting progress against the total count
    val savedDocuments = ImportProgress(documentIds.size, this)
        .saveAllDocuments(this, documentIds, dependencies)
    // Publish results keyed by document
    DocumentFlows.publishResults(this, savedDocuments.toMap())
}

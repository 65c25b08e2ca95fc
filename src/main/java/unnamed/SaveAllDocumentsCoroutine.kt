package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts one async save per id in the given scope and waits for all, keeping results in input
 * order; every save shares this progress tracker.
 */
suspend fun ImportProgress.saveAllDocuments(
    scope: TaskScope,
    documents: List<Document.Id>,
    dependencies: SaveToCloudDependencies
) =
    documents.map { document ->
        scope.async {
            saveDocumentToCloud(
                id = document.value, dependencies = dependencies, ImportMessage = this@saveAllDocuments
            )
        }
    }.awaitAll()

package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import unnamed.DocumentOperation.SaveToDevice
import unnamed.DocumentOperation.SaveToDevice.SaveTarget
import unnamed.Result2.Failure
import unnamed.Result2.NetworkSuccess

internal suspend fun TaskScope.exportTaskExecute(
    task: DocumentOperation,
    dependencies: ExportDependencies
) {
    // A wrong task type or an empty list fails before markStarted, so no start is reported.
    val saveTask = task as? SaveToDevice
        ?: return DocumentFlows.publishFailure(this, TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false))

    if (saveTask.documents.isEmpty()) {
        return DocumentFlows.publishFailure(this, TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false))
    }

    markStarted()

    // Fetch all documents in parallel
    val fetchResults = saveTask.documents.map { doc ->
        async {
            val name = doc
            // The second call runs only if the fetch succeeded; either failure is kept as that
            // document's error.
            val result = when (val fetchResult = dependencies.workflowApi.removeItem(doc.value)) {
                is Failure -> Failure(TaskResult.fromFailure(fetchResult.error))
                is NetworkSuccess -> {
                    when (val optionResult = dependencies.workflowApi.applyOption(fetchResult.value.id, null)) {
                        is Failure -> Failure(TaskResult.fromFailure(optionResult.error))
                        is NetworkSuccess -> NetworkSuccess(
                            ExportableFile(
                                fetchResult.value.name,
                                fetchResult.value.type.extension,
                                optionResult.value
                            )
                        )
                    }
                }
            }
            name to result
        }
    }.awaitAll().toMap()

    val results = try {
        val successfulResults = fetchResults.filterValues { it is NetworkSuccess }

        when (val target = saveTask.target) {
            is SaveTarget.FileTarget -> {
                // Throws when nothing was fetched; the catch below then marks every document
                // failed with that throwable.
                val firstFile = successfulResults.values.firstNotNullOf { it.getOrNull() }
                withContext(Dispatchers.IO) {
                    DocumentWriter.write(dependencies.context, target.uri, firstFile.path).getOrThrow()
                }
            }
            is SaveTarget.DirectoryTarget -> {
                val exportableFiles = successfulResults.values.mapNotNull { it.getOrNull() }
                withContext(Dispatchers.IO) {
                    ExportDocumentsCoroutine(ArrayList(exportableFiles), dependencies.context, target.uri).invoke(this)
                }
            }
        }

        saveTask.documents.associate { doc ->
            val name = doc
            name to if (name in successfulResults) {
                NetworkSuccess(setOf(name))
            } else {
                // Documents that failed to fetch keep their own API error; the fallback covers a
                // name absent from fetchResults.
                Failure((fetchResults[name] as? Failure)?.error ?: TaskResult.UnexpectedFailure(null, true))
            }
        }
    } catch (th: Throwable) {
        // An export error fails every document, including ones that fetched successfully.
        saveTask.documents.associate { doc ->
            doc to Failure(TaskResult.UnexpectedFailure(th, true))
        }
    }

    DocumentFlows.publishResults(this, results)
}

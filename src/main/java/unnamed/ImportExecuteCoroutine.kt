package unnamed

import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Coroutine implementation of import execution.
 * Parses sources, converts files, and publishes results.
 */
suspend fun TaskScope.importExecute(task: DocumentOperation, context: ImportContext) {
    // A wrong operation type is reported as a non-retryable failure rather than thrown, so the
    // caller always gets a published outcome.
    if (task !is DocumentOperation.Import) {
        DocumentFlows.publishFailure(this,
            TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false))
        return
    }

    // An empty source list fails early, so the progress tracker is never built with a total of
    // zero.
    if (task.sources.isEmpty()) {
        DocumentFlows.publishFailure(this,
            TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false))
        return
    }

    // Marked started only after both checks pass; rejected tasks never report a start.
    markStarted()

    val progress = ImportProgress(task.sources.size, this)

    // Every source is imported concurrently and keyed by its id, so two sources sharing an id keep
    // only the later result in the map.
    val results = task.sources.map { source ->
        async { importOutcome(task, source, context, progress) }
    }.awaitAll().toMap()

    DocumentFlows.publishResults(this, results)
}

private suspend fun importOutcome(
    task: DocumentOperation.Import,
    source: DocumentOperation.Import.ImportSource,
    context: ImportContext,
    progress: ImportProgress,
): Pair<Document.Id, Result2<TaskResult, Set<Document.Id>>> {
    // A failure in one source stays in its own entry and does not cancel the others.
    val outcome = when (source) {
        is DocumentOperation.Import.ImportSource.FileSource -> importFile(task, source, context, progress)
        is DocumentOperation.Import.ImportSource.UriSource -> importUri(task, source, context, progress)
    }
    val docName = source.id
    return when (outcome) {
        is Result2.NetworkSuccess -> docName to Result2.NetworkSuccess(setOf(outcome.value.id))
        is Result2.Failure -> docName to Result2.Failure(outcome.error)
    }
}

private suspend fun importFile(
    task: DocumentOperation.Import,
    source: DocumentOperation.Import.ImportSource.FileSource,
    context: ImportContext,
    progress: ImportProgress,
): Result2<TaskResult, Document> {
    val workflow = context.workflow
    val desiredName = source.desiredId

    val originName = source.desiredName
    val fileType = source.type
    // Fatal errors are rethrown; any other resolution error becomes a per-source message.
    val file = try {
        source.file.takeIf { it.isFile } ?: throw FileNotFoundException(source.file.path)
    } catch (e: Throwable) {
        e.rethrowIfFatal()
        return Result2.Failure(TaskResult.TaskErrorKind.InvalidDocument("Document not found for file import"))
    }

    val preferredLocation = task.preferredLocation
    val result = workflow.convertFile(desiredName, originName, fileType, file, preferredLocation) { p -> progress.updateProgress(p, source.id.value) }
    return convertedOutcome(result)
}

private suspend fun importUri(
    task: DocumentOperation.Import,
    source: DocumentOperation.Import.ImportSource.UriSource,
    context: ImportContext,
    progress: ImportProgress,
): Result2<TaskResult, Document> {
    val originUri = source.uri
    val document = try {
        // Parsing the URI may block, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            parseDocumentUri(context.appContext, originUri)
        }
    } catch (e: Throwable) {
        e.rethrowIfFatal()
        // A missing file gets its own error kind, separate from general parse errors.
        return if (e is FileNotFoundException) {
            Result2.Failure(TaskResult.TaskErrorKind.DocumentNotFound)
        } else {
            Result2.Failure(TaskResult.TaskErrorKind.InvalidDocument("Could not parse document from URI: $originUri"))
        }
    }
    if (document == null) {
        return Result2.Failure(TaskResult.TaskErrorKind.InvalidDocument("Could not parse document from URI: $originUri"))
    }

    val workflow = context.workflow
    val desiredName = source.desiredId
    // A missing name or MIME type falls back to an empty string rather than failing the import.
    val originName = document.name ?: ""
    val fileType = FileType.fromMimeType(document.mimeType ?: "")
    val preferredLocation = task.preferredLocation

    val file = document.file
    val result = workflow.convertFile(desiredName, originName, fileType, file, preferredLocation) { p -> progress.updateProgress(p, source.id.value) }
    return convertedOutcome(result)
}

private fun convertedOutcome(
    result: Result2<DocumentWorkflowApi.WorkflowError, Document>,
): Result2<TaskResult, Document> {
    return when (result) {
        is Result2.NetworkSuccess -> Result2.NetworkSuccess(result.value)
        is Result2.Failure -> Result2.Failure(TaskResult.fromFailure(result.error))
    }
}

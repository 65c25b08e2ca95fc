package unnamed

import arrow.core.Either
import arrow.core.raise.Raise
import arrow.core.raise.either
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.UUID

class ConvertTaskExecutorExecuteCoroutine(
    private val task: DocumentOperation,
    private val executor: ConvertTaskExecutor) {

   suspend fun invoke(scope: TaskScope) {
        // Verify task type
    val operation = task as? DocumentOperation.Convert2
        // The failure is published before scope.start(), so a rejected task never reports a
        // started state.
        if (operation == null) {
            DocumentFlows.publishFailure(scope, TaskResult.TaskFailure(
                IllegalArgumentException("Invalid task type for this executor"),
                isSuperseded = false
            ))
            return
        }

        // Check that documents were provided
        if (operation.documents.isEmpty()) {
            // With no documents there would be nothing to await and an empty result map would be
            // published. Failing here instead makes the empty request explicit.
            DocumentFlows.publishFailure(scope, TaskResult.TaskFailure(
                IllegalArgumentException("No documents provided"),
                isSuperseded = false
            ))
            return
        }

        scope.start()

        val total = operation.documents.size
        // Progress is sized by the input document count, not by the number of outputs produced.
        val progress = ImportProgress(
            totalItems = total,
            scope = scope
        )

        var results = ConvertResultsCoroutine(task, scope, executor).run(progress)

        // Duplicate document ids collapse in toMap, and the last result wins.
        DocumentFlows.publishResults(scope, results.awaitAll().toMap())
    }

    class ConvertResultsCoroutine(
        private val task: DocumentOperation,
        private val scope: TaskScope,
        private val executor: ConvertTaskExecutor
    ) {
        suspend fun run(
            progress: ImportProgress
        ): List<Deferred<Pair<Document.DocumentName, Either<TaskResult, Set<Document.DocumentName>>>>> {
            // This unchecked cast relies on invoke having already rejected other operation types.
            // Calling run directly with another operation throws ClassCastException.
            val operation = task as DocumentOperation.Convert2
            // One async job is started per document, all in the task scope, so documents convert
            // concurrently. The caller awaits them all together.
            val results = operation.documents.map { doc ->
                scope.async { ConvertResultItemCoroutine(doc.id, executor, task, progress).run() }
            }
            return results
        }

        class ConvertResultItemCoroutine(
            private val id: String,
            private val executor: ConvertTaskExecutor,
            private val task: DocumentOperation,
            private val progress: ImportProgress
        ) {
            suspend fun run(): Pair<Document.DocumentName, Either<TaskResult, Set<Document.DocumentName>>> {
                val doc = Document.DocumentName(id)

                // Every raise inside this block ends only this document. The pair is still
                // returned with a Left result, so one failed document never cancels the other
                // documents.
                val result = either {
                    val document = executor.repository.getDocument(id).mapLeft { TaskResult.from(it) }.bind()
                    val operation = task as DocumentOperation.Convert2
                    // A tool with no configured limit falls back to Long.MAX_VALUE, so its
                    // documents are never rejected as too large.
                    if (document.size > executor.maxFileSizes.getOrDefault(operation.tool, Long.MAX_VALUE)) {
                        raise(TaskResult.Restriction.FileTooLarge)
                    }

                    // The upload runs as its own progress stage per document. An upload error
                    // raises inside the either block through the shared Raise, and the conversion
                    // stage is then skipped.
                    val tempStorage = DocumentFlows.runStep(progress, StepProgress.Stage.Upload, document.id) {
                        TemporaryStorageCoroutine(this@either, executor, document).run(this)
                    }

                    val type = executor.conversionType(document.format, operation.targetFormat)
                        ?: raise(TaskResult.Restriction.Unsupported)
                    val conversion = DocumentFlows.runStep(progress, StepProgress.Stage.Convert, document.id) {
                        TaskResultCoroutine(this@either, executor, tempStorage.value, type).run(this)
                    }

                    if (!conversion.isSuccess) {
                        // A failed result with no error is treated as superseded rather than as a
                        // server error.
                        val error = conversion.error ?: raise(TaskResult.TaskFailure(null, isSuperseded = true))
                        val message = conversion.message
                        // The failure is mapped by the ordinal of the error, so reordering the
                        // constants of that enum silently changes the mapping. Any ordinal above
                        // 13 throws instead of raising.
                        val failure: TaskResult = when (error.ordinal) {
                            0 -> TaskResult.ServerError.Http(500, "Internal server error")
                            1, 2, 5, 6 -> TaskResult.Invalid.Request("Invalid request options", message)
                            3 -> TaskResult.Invalid.Request("Document scan failed", message)
                            4 -> TaskResult.Restriction.LimitReached
                            7, 9, 10, 11, 12, 13 -> TaskResult.Restriction.Denied(message)
                            8 -> TaskResult.Invalid.Request("Invalid request options", message)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        raise(failure)
                    }

                    if (conversion.outputs.isNullOrEmpty()) {
                        raise(TaskResult.Invalid.EmptyOutput)
                    }

                    val names = DocumentFlows.runStep(progress, StepProgress.Stage.Import, document.id) {
                        ConvertPagesCoroutine(conversion, task, executor, document).run(this)
                    }
                    names.toSet()
                }
                return doc to result
            }

            class TaskResultCoroutine(
                private val raise: Raise<TaskResult>,
                private val executor: ConvertTaskExecutor,
                private val filePath: String,
                private val type: Conversion.Task.Type
            ) {
                suspend fun run(progress: StepProgress): Conversion.Result {
                    // A fresh random id is created on each call, so a retried conversion never
                    // reuses an earlier task id.
                    val taskId = Conversion.Task.Id(UUID.randomUUID().toString())
                    val inputs = listOf(CloudFile.Id(filePath))
                    // Only some conversion types carry extra settings
                    val settings: Conversion.Task.Settings.Tool? = when (type.ordinal) {
                        6 -> Conversion.Task.Settings.Tool.Standard()
                        7 -> Conversion.Task.Settings.Tool.Extended()
                        27 -> Conversion.Task.Settings.Tool.Basic(null)
                        else -> null
                    }
                    val account = executor.account
                    val plan = if (account.isPremium) Conversion.Task.Plan.PREMIUM else Conversion.Task.Plan.FREE
                    val task = Conversion.Task(taskId, type, inputs, settings, account.userId, plan)
                    return with(raise) {
                        // The 5 passed here is a literal in the call to executeTask. HTTP and
                        // network errors keep their own result types, and any other error becomes
                        // a superseded task failure.
                        executeTask(executor.api, task, 5, pollingIntervals, progress::updateProgress).mapLeft { error ->
                            when (error) {
                                is HttpError -> TaskResult.ServerError.Http(error.code, error.message)
                                is NetworkError -> TaskResult.ServerError.Offline
                                else -> TaskResult.TaskFailure(error.toThrowable(), isSuperseded = true)
                            }
                        }.bind()
                    }
                }
            }

            class TemporaryStorageCoroutine(
                private val raise: Raise<TaskResult>,
                private val executor: ConvertTaskExecutor,
                val doc: Document
            ) {
                suspend fun run(progress: StepProgress): CloudFile.Id {
                    return with(raise) {
                        executor.uploadToTemporaryStorage(doc.id, progress::updateProgress)
                            .mapLeft { TaskResult.from(it) }
                            .bind()
                    }
                }
            }

            class ConvertPagesCoroutine(
                private val result: Conversion.Result,
                private val task: DocumentOperation,
                private val executor: ConvertTaskExecutor,
                val doc: Document,
            ) {
                suspend fun run(progress: StepProgress): List<Document.DocumentName> {
                    // Thumbnails produced by the conversion are not imported
                    val outputs = result.outputs.filterNot { Regex(".*-thumb-\\d{4}\\.jpg$").matches(it.value) }
                    // Outputs that fail to import become null and are dropped, so the list can be
                    // shorter than the outputs and may be empty without raising an error.
                    return outputs.mapIndexedNotNull { index, file ->
                        val format = FileFormat.from(file.value.substringAfterLast('.'))
                            .takeUnless { it is FileFormat.Unknown }
                            ?: (task as DocumentOperation.Convert2).targetFormat
                        // The numbering decision uses the unfiltered output count, so thumbnails
                        // still count here. One document plus thumbnails is named "(1)" rather
                        // than "-converted".
                        val count = result.outputs.size
                        val baseName = doc.name.substringBeforeLast('.')
                        val extension = format.extension
                        // Several outputs are numbered, a single one gets a "-converted" suffix
                        val fileName = if (count > 1) {
                            baseName + "(" + (index + 1) + ")" + extension
                        } else {
                            "$baseName-converted$extension"
                        }
                        // Progress for output i runs from i/n to (i+1)/n, with n as the filtered
                        // count. With 4 outputs, half of the third gives (2 + 0.5) / 4 = 0.625.
                        executor.storage.importConvertedFile(file, fileName, format) { fraction ->
                            progress.updateProgress((index + fraction) / outputs.size)
                        }.map { Document.DocumentName(it.id) }.getOrNull()
                    }
                }
            }
        }
    }
}

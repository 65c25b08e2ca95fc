package unnamed

import com.soldebex.filters.OutputStreamFilter
import com.soldebex.pdf.PDFDoc
import com.soldebex.sdf.SDFDoc
import java.io.ByteArrayOutputStream
import kotlinx.datetime.Clock
import okio.buffer
import okio.source
import unnamed.Document.Id as DocumentName

class MergeExecuteCoroutine(
    private val task: DocumentOperation,
    private val executor: MergeTaskExecutor,
) {
    suspend fun execute(scope: TaskScope) {
        // Validate task type
        if (task !is DocumentOperation.Merge) {
            // A non-Merge task can never succeed with this executor, so the failure is published
            // as not retryable.
            DocumentFlows.publishFailure(
                scope,
                TaskResult.UnexpectedFailure(
                    throwable = IllegalArgumentException("Invalid task type for this executor"),
                    isRetriable = false,
                ),
            )
            return
        }

        // Need at least 1 document
        if (task.documents.isEmpty()) {
            DocumentFlows.publishFailure(
                scope,
                TaskResult.UnexpectedFailure(
                    throwable = IllegalArgumentException("No documents provided"),
                    isRetriable = false,
                ),
            )
            return
        }

        // Marked started only after both validation checks pass, so rejected tasks publish a
        // failure without ever being reported as started.
        scope.markStarted()

        val progress = ImportProgress(count = task.documents.size, notificationScope = scope)
        // Every input name maps to the same merged result, so the merge either succeeds or fails
        // for the whole input list at once.
        val result = MergeDocumentsCoroutine(task.documents, executor).run(progress)

        // Map result to all input document names
        val resultsMap = task.documents.associateWith { result }

        DocumentFlows.publishResults(scope, resultsMap)
    }

    /**
     * Merges multiple documents into a single PDF.
     *
     * Process:
     * 1. Create new empty merged PDFDoc
     * 2. Insert pages document-by-document
     * 3. Save merged PDF
     * 4. Upload to cloud and get remote document
     */
    class MergeDocumentsCoroutine(
        private val documents: List<DocumentName>,
        private val executor: MergeTaskExecutor,
    ) {
        /**
         * The sink is closed on every path before returning or rethrowing. Failures raised through
         * the sink come back as Result2.Failure; other throwables propagate after the fatal check.
         */
        suspend fun run(progress: ImportProgress): Result2<TaskResult, Set<DocumentName>> {
            val sink = DefaultRaiseScope()
            try {
                val mergedDocumentName =
                    try {
                        val mergedDoc = PDFDoc()
                        mergedDoc.initSecurityHandler()

                        // Both the inserts and the save run inside this handle's use block, so the
                        // merged document stays open until the upload has finished.
                        MergeTaskExecutor.DocumentHandle(mergedDoc).use { mergedHandle ->
                            // Insert each document's pages in order
                            documents.forEach { docName ->
                                val documentId = docName.value
                                // Documents are inserted one after another in list order, so pages
                                // in the output follow the order of the input names.
                                DocumentFlows.invokeWithContext(progress, ExecutionContext.Insert, documentId) { reporter ->
                                    val inserter = InsertPagesCoroutine(sink, executor, documentId, mergedDoc)
                                    inserter.run(reporter)
                                }
                            }

                            // Save merged PDF
                            DocumentFlows.invokeWithContext(progress, ExecutionContext.Save, null) { reporter ->
                                val saver = SaveMergedCoroutine(mergedDoc, sink, executor)
                                saver.run(reporter)
                            }
                        }
                    } catch (e: Throwable) {
                        // Non-fatal errors end the merge as a retryable failure
                        e.rethrowIfFatal()
                        // Anything caught here, including a failed download or upload, is recorded
                        // on the sink as retryable; fatal errors are rethrown first so they skip
                        // this.
                        sink.raise(TaskResult.UnexpectedFailure(throwable = e, isRetriable = true))
                    }

                sink.complete()

                return Result2.NetworkSuccess(mergedDocumentName)
            } catch (e: RaisedSignal) {
                sink.complete()
                // The failure recorded on the sink is extracted only after the sink is closed.
                return Result2.Failure(raisedOrRethrow(e, sink))
            } catch (e: Throwable) {
                sink.complete()
                e.rethrowIfFatal()
                throw e
            }
        }

        /**
         * Inserts all pages from a remote document into the merged document.
         */
        class InsertPagesCoroutine(
            private val sink: RaiseScope<TaskResult>,
            private val executor: MergeTaskExecutor,
            private val documentId: String,
            private val mergedDoc: PDFDoc,
        ) {
            suspend fun run(reporter: ProgressCallback) {
                // Download source document
                val downloadResponse = executor.workflowApi.applyOption(DocumentName(documentId), null)

                // A download failure is turned into a TaskError here, and sink.bind below raises
                // it instead of opening the file.
                val downloadedFile =
                    when (downloadResponse) {
                        is Result2.NetworkSuccess -> Result2.NetworkSuccess(downloadResponse.value)

                        is Result2.Failure -> Result2.Failure(TaskResult.fromFailure(downloadResponse.error))
                    }

                val fileSource =
                    when (downloadedFile) {
                        is Result2.NetworkSuccess -> Result2.NetworkSuccess(downloadedFile.value.source())

                        is Result2.Failure -> downloadedFile
                    }

                // Open downloaded file as PDF
                sink.bind(fileSource).buffer().use { bufferedSource ->
                    bufferedSource.inputStream().use { inputStream ->
                        val docToInsert = PDFDoc(inputStream)
                        docToInsert.initSecurityHandler()

                        // Inserting at pageCount + 1 appends after the last page. For example,
                        // with 5 pages already merged and a 3-page source, the source becomes
                        // pages 6 to 8. Bookmarks are not copied.
                        MergeTaskExecutor.DocumentHandle(docToInsert).use { insertDocHandle ->
                            // Insert all pages at the end of merged document
                            mergedDoc.insertPages(
                                mergedDoc.pageCount + 1,
                                docToInsert,
                                1,
                                docToInsert.pageCount,
                                PDFDoc.InsertBookmarkMode.NONE,
                                null,
                            )

                            // Progress is reported only once per document, after all of its pages
                            // are inserted; there are no intermediate values.
                            reporter.onProgress(progress = 1.0f)
                        }
                    }
                }
            }
        }

        /**
         * Saves the merged document and uploads it.
         */
        class SaveMergedCoroutine(
            private val mergedDoc: PDFDoc,
            private val sink: RaiseScope<TaskResult>,
            private val executor: MergeTaskExecutor,
        ) {
            /**
             * The whole merged PDF is written to memory first, and that buffer is passed as the
             * upload content.
             */
            suspend fun run(reporter: ProgressCallback): Set<DocumentName> {
                ByteArrayOutputStream().use { outputStream ->
                    // Save merged document
                    mergedDoc.save(OutputStreamFilter(outputStream), SDFDoc.SaveMode.LINEARIZED, null)

                    // Upload merged PDF with progress callback
                    val uploadResult =
                        executor.workflowApi.convertFile(
                            sourceDocument = DocumentName.randomId(),
                            outputName = "ExampleApp-${Clock.System.now().toEpochMilliseconds()}-merged${FileType.PDF.extension}",
                            outputFormat = FileType.PDF,
                            content = outputStream,
                            documentId = Document.Location.CLOUD,
                            progressCallback = { progress -> reporter.onProgress(progress = progress) },
                        )

                    val uploadedDocument =
                        when (uploadResult) {
                            is Result2.NetworkSuccess -> Result2.NetworkSuccess(uploadResult.value)

                            is Result2.Failure -> Result2.Failure(TaskResult.fromFailure(uploadResult.error))
                        }

                    // The uploaded name is wrapped in a one-element set, because callers expect a
                    // Set<DocumentName>.
                    val uploadedNames =
                        when (uploadedDocument) {
                            is Result2.NetworkSuccess -> Result2.NetworkSuccess(setOf(uploadedDocument.value.id))

                            is Result2.Failure -> uploadedDocument
                        }

                    // On an upload failure, bind raises it here, and it ends up caught by the
                    // outer handler in MergeDocumentsCoroutine.run.
                    return sink.bind(uploadedNames)
                }
            }
        }
    }
}

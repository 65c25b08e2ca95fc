package unnamed

import com.soldebex.pdf.PDFDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves an edited document either over the original document or as an imported copy,
 * depending on [mode].
 */
class DocumentContentReplacer(
    private val documentsService: DocumentsService
) {
    var mode: SaveMode? = null

    suspend fun replaceContent(
        document: Document,
        doc: PDFDoc,
        success: Boolean,
        callback: (SaveResult) -> Unit
    ) {
        // With no mode set nothing is written, and no temporary file is created.
        if (mode == null) {
            callback(SaveResult.Skipped)
            return
        }

        try {
            val file = withContext(Dispatchers.IO) {
                createTemporaryFile(doc, success)
            }

            when (mode) {
                // Unreachable after the check above unless mode is changed by another caller while
                // the file is being written.
                null -> callback(SaveResult.Skipped)

                SaveMode.OVERWRITE -> {
                    // Counts as replaced only when the awaited task reports Succeeded; a null
                    // result or any other outcome is a failure.
                    val replaced = DocumentTasks.awaitTask(
                        documentsService,
                        DocumentOperation.ReplaceContent(document.id, file!!.toSystemFile())
                    )?.outcome is TaskNotification.TaskFinished.TaskOutcome.Succeeded

                    if (replaced) {
                        // The document is read back after replacement so the callback receives its
                        // updated state rather than the passed-in copy.
                        val updatedDocument = documentsService.findDocument(document.id).valueOrNull()

                        if (updatedDocument != null) {
                            callback(SaveResult.Replaced(updatedDocument))
                        } else {
                            callback(SaveResult.Failed(Exception("Document not found after content replacement")))
                        }
                    } else {
                        callback(SaveResult.Failed(Exception("Failed to replace document content")))
                    }
                }

                else -> {
                    // Any mode other than OVERWRITE imports the file as a new document named "Copy
                    // of" plus the original name, in the original's location.
                    val importedDocuments = DocumentTasks.awaitImport(
                        documentsService,
                        DocumentOperation.Import(
                            file!!,
                            "Copy of ${document.name}",
                            document.location
                        )
                    )

                    if (importedDocuments.isNotEmpty()) {
                        callback(SaveResult.Copied(importedDocuments.first()))
                    } else {
                        callback(SaveResult.Failed(Exception("Failed to import document")))
                    }
                }
            }

            // The temporary file is removed only on the normal path; if an exception is thrown
            // above, it stays on disk.
            withContext(Dispatchers.IO) {
                deleteTemporaryFile(file)
            }

            return
        } catch (e: Exception) {
            // Any exception, including from writing the temporary file or the task calls, is
            // reported through the callback instead of propagating.
            callback(SaveResult.Failed(e))
            return
        }
    }
}

package unnamed

import com.soldebex.filters.OutputStreamFilter
import com.soldebex.pdf.PDFDoc
import com.soldebex.sdf.SDFDoc
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** How [DocumentContentReplacer] saves: over the original document or as a copy of it. */
enum class SaveMode { OVERWRITE, COPY }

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
        callback: (SaveResult) -> Unit
    ) {
        // With no mode set nothing is written, and no temporary file is created.
        if (mode == null) {
            callback(SaveResult.SavingModeNotSet)
            return
        }

        try {
            val file = withContext(Dispatchers.IO) {
                createTemporaryFile(doc)
            }

            when (mode) {
                // Unreachable after the check above unless mode is changed by another caller while
                // the file is being written.
                null -> callback(SaveResult.SavingModeNotSet)

                SaveMode.OVERWRITE -> {
                    // Counts as replaced only when the awaited task reports Success; a null
                    // result or any other outcome is a failure.
                    val replaced = documentsService.awaitImport(
                        DocumentOperation.ReplaceContent(document.id, DocumentContent(file.toPath()))
                    )?.outcome is TaskNotification.TaskFinished.TaskOutcome.Success

                    if (replaced) {
                        // The document is read back after replacement so the callback receives its
                        // updated state rather than the passed-in copy.
                        val updatedDocument = documentsService.loadDocument(document.id.value, DocumentLoadingMode())

                        if (updatedDocument != null) {
                            callback(SaveResult.OverwriteSuccess(updatedDocument))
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
                    val importedDocuments = (documentsService.awaitImport(
                        DocumentOperation.Import(
                            file,
                            "Copy of ${document.name}",
                            document.location
                        )
                    )?.outcome as? TaskNotification.TaskFinished.TaskOutcome.Success)?.outputs?.values?.flatten().orEmpty()

                    if (importedDocuments.isNotEmpty()) {
                        callback(SaveResult.CopyDocumentSuccess(documentsService.loadDocument(importedDocuments.first().value, DocumentLoadingMode())!!))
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

    /** The document's PDF in a new temporary file. */
    private fun createTemporaryFile(doc: PDFDoc): File =
        File.createTempFile("document", ".pdf").also { file -> file.outputStream().use { doc.save(OutputStreamFilter(it), SDFDoc.SaveMode.LINEARIZED, null) } }

    private fun deleteTemporaryFile(file: File) = file.delete()
}

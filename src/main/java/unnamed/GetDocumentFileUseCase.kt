/*
 * Resolves a tool request's document to its file. The database row gives the local path, and the
 * storage turns that path into a File.
 */
package unnamed

import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import java.io.File

/** The file of an older document database's document, from the documents' folder. */
class GetDocumentFileUseCase(
    private val documentDao: BaseDocumentDao,
    private val fileRepository: DocumentStorage,
) {
    /** Throws when the document or its file is not there. */
    suspend fun tryExecute(request: DocumentToolRequest): File {
        val document = documentDao.findFirstById(request.document.id) ?: throw DocumentNotFoundException()
        // A row with no local path throws too, with its own message.
        return fileRepository.getDocumentFile(document.localPath ?: throw DocumentNotFoundException("The document has no local file"))
    }
}

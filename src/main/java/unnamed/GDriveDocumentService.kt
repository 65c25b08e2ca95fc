/*
 * Creates a Drive file from a local file, with its name and type taken from the document entity.
 */
package unnamed

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.api.services.drive.model.File as DriveFile

/** Uploads documents to the user's Google Drive. */
class GDriveDocumentService(private val drive: Drive) {
    /** Uploads [file] as [document]; gives the Drive id of the new file. */
    suspend fun upload(document: GDriveDocumentEntity, file: File): String = withContext(Dispatchers.IO) {
        val metadata = DriveFile().setName(document.name).setMimeType(document.documentType.mimeType)
        // execute blocks on the network, hence the IO dispatcher. Metadata and content share the
        // document type's MIME type, and the new file's id is returned.
        drive.files().create(metadata, FileContent(document.documentType.mimeType, file)).execute().id
    }
}

/*
 * Joins the older document database with Google Drive ids kept in SharedPreferences, keyed by the
 * document id as a string. get reads both into one entity. update reads the entity, lets the
 * caller change a copy, and writes the Drive id and status back.
 */
package unnamed

import android.content.SharedPreferences
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus

/** A document of the older document database as its Google Drive upload sees it, with the id Drive gave it. */
data class GDriveDocumentEntity(
    val id: Long,
    val name: String,
    val documentType: FileType,
    val filePath: String?,
    val gDriveId: String?,
    val state: DocumentEntityStatus,
)

/**
 * The older document database's documents with the ids of their Google Drive uploads; the Drive
 * ids are kept in [driveIds] under each document's id.
 */
class GDriveDocumentRepository(
    private val documentDao: BaseDocumentDao,
    private val driveIds: SharedPreferences,
) {
    suspend operator fun get(id: Long): GDriveDocumentEntity? = documentDao.findFirstById(id)?.let { document ->
        GDriveDocumentEntity(document.id, document.name, document.documentType, document.localPath, driveIds.getString(id.toString(), null), document.status)
    }

    /** Stores what [update] makes of the document [id]: its Drive id and its state. */
    suspend fun update(id: Long, update: (GDriveDocumentEntity) -> GDriveDocumentEntity) {
        // A missing document returns before update runs, so nothing is written.
        val updated = update(get(id) ?: return)
        // commit writes synchronously, before the status update. A null gDriveId removes the key,
        // so a later get gives null again.
        driveIds.edit().putString(id.toString(), updated.gDriveId).commit()
        // Only the state goes back to the database; changes that update makes to the name, type or
        // path are not stored.
        documentDao.updateDocument(id) { copy(status = updated.state) }
    }
}

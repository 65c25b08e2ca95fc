/*
 * Declares data access for stored document entities, with one concrete read-modify-write helper
 * built from findFirstById and update.
 */
package unnamed

import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity

/**
 * The documents of the older document database (table `smallpdf_document`); Room's form of it is
 * [com.dalnezo.app.android.document.db.DocumentDao_Impl].
 */
abstract class BaseDocumentDao {
    abstract suspend fun getAllEntities(): List<SmallpdfDocumentEntity>

    abstract suspend fun findFirstById(id: Long): SmallpdfDocumentEntity?

    abstract suspend fun update(entity: SmallpdfDocumentEntity)

    abstract suspend fun deleteByIds(ids: List<Long>)

    /** Applies [transform] to the stored document [id] and writes it back; a missing document is left alone. */
    open suspend fun updateDocument(id: Long, transform: SmallpdfDocumentEntity.() -> SmallpdfDocumentEntity) {
        // transform receives the stored entity and returns the one to save; returning it unchanged
        // still writes it.
        findFirstById(id)?.let { update(it.transform()) }
    }
}

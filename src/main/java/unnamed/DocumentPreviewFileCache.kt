package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity
import java.io.File

/**
 * Disk cache of document preview files keyed by document id and updated time, with metadata rows
 * kept in the preview repository.
 */
class DocumentPreviewFileCache(
    cacheEvictionStrategy: CacheEvictionStrategy,
    private val fileRepository: DocumentStorage,
    private val documentPreviewRepository: DocumentPreviewRepository,
    ) : BaseCache<PreviewKey, File>(cacheEvictionStrategy) {

    /**
     * Access time feeds the eviction strategy, so entries read recently are kept longest.
     */
    override suspend fun loadItems(): List<CachedItemMetadata<PreviewKey>> {
        return documentPreviewRepository.loadAll().map {
            CachedItemMetadata(PreviewKey(it.documentId, it.updatedTime), it.accessTime)
        }
    }

    suspend fun deleteFiles(keys: List<PreviewKey>) {
        val entities = documentPreviewRepository.findByIds(keys.map { it.documentId })
        // Ids with no stored row are skipped; nothing is deleted when none match.
        if(entities.isEmpty()) return

        // Rows are removed before files, so a failed file delete leaves an orphan file rather than
        // a row pointing at a missing file.
        documentPreviewRepository.deleteByIds(entities.map { it.documentId })

        entities.map { it.localPath }.forEach {
            fileRepository.deleteFileByPrivatePath(it)
        }
    }

    /**
     * A lookup miss returns null without touching access time; a hit refreshes it.
     */
    suspend fun loadFile(key: PreviewKey): File? {
        val entity = documentPreviewRepository.findEntity(key.documentId, key.updatedTime) ?: return null
        documentPreviewRepository.updateAccessTime(key.documentId, key.updatedTime, System.currentTimeMillis())
        return fileRepository.getDocumentFile(entity.localPath)
    }

    suspend fun storeFile(key: PreviewKey, file: File) {
        // Makes room before copying, so the new file is not counted against itself.
        ensureStorage()

        val storedFilePath = fileRepository.copyToDocuments(file)
        val entity = DocumentPreviewEntity(
            key.documentId,
            storedFilePath,
            key.updatedTime,
            System.currentTimeMillis()
        )
        documentPreviewRepository.insert(entity)
    }
}

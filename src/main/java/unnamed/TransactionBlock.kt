package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.io.File

suspend fun transactionBlock(documents: List<SmallpdfDocumentEntity>, service: SmallpdfDocumentService) {
    val dao = service.documentRepository
        val foundTokens = mutableListOf<String>()
        for (testingDocument in documents) {
            val token = testingDocument.remoteToken
            // Null tokens are only logged; they never reach foundTokens, so they do not count as
            // found.
            if (token == null) {
                ErrorLogger.instance.warn("Document with null remote token.")
            } else {
                val existingDocument = dao.findByRemoteToken(token)
                if (existingDocument == null) {
                    ColorDocumentUtils.findLast(dao, testingDocument)
                } else {
                    // Rows with an operationId are left untouched, but their token is still
                    // recorded below.
                    if (existingDocument.operationId == null) {
                        val syncStatus = existingDocument.syncStatus
                        when (syncStatus) {
                            DocumentEntitySyncStatus.LOCAL -> ErrorLogger.instance.warn("Local document can't have remote token.")
                            DocumentEntitySyncStatus.SYNCED -> {
                                var updatedDocument: SmallpdfDocumentEntity = existingDocument
                                updatedDocument = updatedDocument.copy(name = testingDocument.name,
                                    documentType = testingDocument.documentType, size = testingDocument.size,
                                    createdAt = testingDocument.createdAt, scanned = testingDocument.scanned,
                                    remoteUpdateTime = testingDocument.remoteUpdateTime)
                                // An unchanged remoteUpdateTime refreshes only the metadata and
                                // keeps the local file.
                                if (existingDocument.remoteUpdateTime == testingDocument.remoteUpdateTime) {
                                    dao.update(updatedDocument)
                                } else {
                                    // The row loses its localPath before the old file under
                                    // filesDir/documents is deleted.
                                    updatedDocument = updatedDocument.copy(localPath = null)
                                    dao.update(updatedDocument)
                                    existingDocument.localPath?.let {
                                        val directoryFactory = service.fileRepository.directoryFactory
                                        val filesDirectory = File(directoryFactory.context.getFilesDir(), "documents")
                                        // mkdirs keeps the path valid. File.delete returns false
                                        // for a missing file instead of throwing.
                                        filesDirectory.mkdirs()
                                        val file = File(filesDirectory, it)
                                        file.delete()
                                    }
                                }
                            }
                            DocumentEntitySyncStatus.CONFLICT -> {
                            }
                            // A local edit whose remote time has moved becomes CONFLICT. A
                            // matching time leaves the row alone.
                            DocumentEntitySyncStatus.CHANGED_LOCALLY -> if (existingDocument.remoteUpdateTime != testingDocument.remoteUpdateTime) {
                                dao.update(existingDocument.copy(syncStatus = DocumentEntitySyncStatus.CONFLICT))
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // Every non-null token is recorded, whatever branch ran, including CONFLICT and
                // operationId rows.
                foundTokens.add(token)
            }
        }
        val tokens = foundTokens
        // The rows that deleteExcept removes are read first, while they still hold their paths.
        val deletedDocuments = dao.getUnlinkedDocuments(tokens)
        dao.deleteExcept(foundTokens)
        service.deleteLocalFiles(deletedDocuments)
}

package unnamed

import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SmallpdfDocumentService.deleteDocumentsAndTokens(documentIds: List<String>) {
    // Throws only when none of the ids exist; any ids that are not found are still passed to
    // deleteByIds below.
    val roomDocuments = documentRepository.getByIds(documentIds).takeIf { it.isNotEmpty() }
        ?: throw DocumentNotFoundException()
    val remoteTokens = roomDocuments.mapNotNull { it.remoteToken }
    if (remoteTokens.isNotEmpty()) {
        val tokensJson = HashMap<String, List<String>>().apply {
            put("tokens", remoteTokens)
        }
        withContext(Dispatchers.IO) {
            documentEndpoint.deleteRemoteDocuments(tokensJson)
        }
    }
    // Local rows are removed only after the remote delete returns, so if that call throws, nothing
    // local is deleted.
    documentRepository.deleteByIds(documentIds)
    deleteLocalFiles(roomDocuments)
}

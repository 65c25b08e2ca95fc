package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.OperationArgumentEntity
import java.util.UUID

internal class UploadOperationCoroutine(
    private val documentStore: EntityStore<DocumentEntity>,
    private val documentId: DocumentId,
    private val facade: DocumentFacadeImpl,
) : suspend (UUID) -> Unit {
    override suspend fun invoke(operationId: UUID) {
        // The serverId is set to the operation id before the row linking that operation id to this
        // document is inserted.
        documentStore.updateDocument(documentId.id) { copy(serverId = operationId) }
        val argument = OperationArgumentEntity(operationId, documentId)
        facade.operationArgumentRepository.insert(argument)
    }
}

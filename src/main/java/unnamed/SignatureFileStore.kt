package unnamed

import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.models.SignatureFile
import kotlinx.coroutines.flow.Flow

abstract class SignatureFileStore {

    abstract fun observeSignatures(): Flow<List<SignatureFileLocalEntity>>

    /**
     * Validation sees the caller's type and source. The stored copy's source is then always
     * REMOTE.
     */
    open suspend fun saveSignature(entity: SignatureFileLocalEntity) {
        validateEntry(entity.type, entity.source)

        val entityToSave = entity.copy(
            source = SignatureFileLocalEntity.Source.REMOTE
        )

        // Stored through the batch insert as a one-element list.
        insertSignatures(listOf(entityToSave))
    }

    abstract suspend fun fetchByKey(key: String): SignatureFileLocalEntity?

    abstract suspend fun insertSignatures(signatures: List<SignatureFileLocalEntity>)

    abstract suspend fun clearAll()

    abstract suspend fun deleteSignatureFile(token: String)

    abstract fun validateEntry(type: SignatureFile.SignatureType, source: SignatureFileLocalEntity.Source)
}

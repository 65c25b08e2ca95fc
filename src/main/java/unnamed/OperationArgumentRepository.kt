/*
 * Reads and deletes the stored argument rows of one operation, both keyed by its UUID.
 */
package unnamed

import com.dalnezo.app.android.document.entities.local.OperationArgumentEntity
import java.util.UUID

/** The documents that each operation (a worker's run, by its work id) works on, in their order. */
interface OperationArgumentRepository {
    suspend fun getArguments(operationId: UUID): List<OperationArgumentEntity>

    suspend fun deleteArguments(operationId: UUID)
}

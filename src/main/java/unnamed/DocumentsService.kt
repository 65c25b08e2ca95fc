package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The user's documents and the operations run on them (import, share, save, upload, tools).
 */
interface DocumentsService {
    val documents: StateFlow<List<Document>>

    fun <Task : DocumentOperation> execute(task: Task)
}

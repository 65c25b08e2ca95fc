/*
 * Declares the runner's three operations, each returning a Flow<Any?>. Because the values are
 * untyped, collectors must check each emitted value to tell progress from the result.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Runs the backend's document tools on a document: compression ([runTool]), conversion to another file type
 * ([runToolToTarget]) and plain uploads. Each flow emits the task's progress (0 to 1) and then its result.
 */
interface DocumentToolRunner {
    fun runTool(toolSource: DocumentSource<*>, batchOutputRequested: Boolean): Flow<Any?>

    fun runToolToTarget(toolSource: DocumentSource<*>, targetType: FileType, batchOutputRequested: Boolean): Flow<Any?>

    fun uploadDocuments(documents: List<DocumentSource<*>>): Flow<Any?>
}

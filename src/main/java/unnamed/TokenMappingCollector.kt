package unnamed

import com.dalnezo.app.android.document.entities.remote.FileUploadRemoteEntity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState.Completed
import unnamed.ResultState.InProgress

internal class TokenMappingCollector<T>(
    private val downstream: FlowCollector<ResultState<String>>,
    private val document: FileUploadRemoteEntity,
    private val tokenSource: FileType,
) : FlowCollector<ResultState<FileUploadRemoteEntity>> {

    /**
     * Any completion emits the stored document's token plus the file type's extension and ignores
     * the completed payload. Progress values pass through unchanged.
     */
    override suspend fun emit(value: ResultState<FileUploadRemoteEntity>) {
        downstream.emit(
            when (value) {
                is Completed -> Completed(document.fileToken + tokenSource.extension)
                is InProgress<*> -> InProgress(value.progress)
            }
        )
    }

}

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadCoroutine(
    private val storage: DefaultDocumentStorage,
    private val remoteId: String,
    private val resultBuilder: ResultBuilder,
    private val onProgress: (f: Float) -> Unit
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        // The Job is returned at once, while the download runs in the launched coroutine.
        return scope.launch {
            RemoteDocumentStorageDocument.DocumentId2.of(remoteId)
            val url = "https://files.docstore.example/v1/r2/files/" + remoteId

            val flow = storage.downloader.download(url, resultBuilder)

            Closeables.collect(flow) { progress ->
                val overallProgress = 0.3f + 0.3f * progress
                onProgress.invoke(overallProgress)
            }
        }
    }
}

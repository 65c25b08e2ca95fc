package unnamed

import java.nio.file.Path
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds an HTTP client and provides document transfer functionality.
 * This service handles downloading documents from remote URLs and uploading files.
 */
class HttpTransferService(
    val httpClient: OkHttpClientHolder,
    val dispatcher: CoroutineDispatcher,
    val logger: LogDispatcher
) : FileSyncService {

    /**
     * Downloads a document from a remote URL into a document sink.
     *
     * @param sourceUrl The remote URL to download from
     * @param target The document sink receiving the downloaded content
     */
    override fun download(
        sourceUrl: String,
        target: DocumentSink
    ): DocumentFlow<Any?> = createFlow {
        // Both transfers share createFlow, so download and upload report through the same
        // DocumentFlow type.
        downloadFile(sourceUrl, target)
    }

    /**
     * Uploads a local file to a remote URL endpoint.
     *
     * @param targetUrl The remote endpoint to upload to
     * @param source The local file path to upload
     */
    override fun upload(
        targetUrl: String,
        source: Path
    ): DocumentFlow<Any?> = createFlow {
        uploadFile(targetUrl, source)
    }
}

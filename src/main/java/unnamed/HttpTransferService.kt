package unnamed

import java.nio.file.Path
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink

/**
 * Holds an HTTP client and provides document transfer functionality.
 * This service handles downloading documents from remote URLs and uploading files.
 */
class HttpTransferService(
    val httpClient: OkHttpClient,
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
        target: BufferedSink
    ): DocumentFlow = createFlow {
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
    ): DocumentFlow = createFlow {
        uploadFile(targetUrl, source)
    }

    private suspend fun DownloadProgressScope.downloadFile(sourceUrl: String, target: BufferedSink): Boolean =
        DownloadFileCoroutine(this, this@HttpTransferService, sourceUrl, target).invoke()

    /** Puts the file's bytes to the URL; false when the server refuses or the transfer fails. */
    private suspend fun DownloadProgressScope.uploadFile(targetUrl: String, source: Path): Boolean = runCatching {
        val file = source.toFile()
        val body = file.asRequestBody(java.net.URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull())
        withContext(dispatcher) {
            httpClient.newCall(Request.Builder().url(targetUrl).put(body).build()).execute().use { it.isSuccessful }
        }.also { onProgress(1f) }
    }.onFailure { logger.dispatch(ErrorReport("Failed to upload file", emptyMap(), it)) }.getOrDefault(false)
}

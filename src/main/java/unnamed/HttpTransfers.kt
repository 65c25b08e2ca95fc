package unnamed

import java.io.IOException
import java.nio.file.Path
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okio.buffer

/** A flow that runs [block] on the service's dispatcher and emits its result once it is done. */
fun HttpTransferService.createFlow(block: suspend () -> Any?): DocumentFlow<Any?> =
    flow { emit(block()) }.flowOn(dispatcher)

/** Downloads [sourceUrl] into [target] and returns the number of bytes written. */
fun HttpTransferService.downloadFile(sourceUrl: String, target: DocumentSink): Long =
    httpClient.newCall(Request.Builder().url(sourceUrl).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("Download failed: HTTP ${response.code}")
        target.buffer().use { it.writeAll(response.body!!.source()) }
    }

/** Uploads the file at [source] to [targetUrl] (an HTTP PUT of its bytes) and returns the URL. */
fun HttpTransferService.uploadFile(targetUrl: String, source: Path): String =
    httpClient.newCall(Request.Builder().url(targetUrl).put(source.toFile().asRequestBody()).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
        targetUrl
    }

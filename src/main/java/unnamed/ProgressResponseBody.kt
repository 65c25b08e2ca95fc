/*
 * Wraps a response body so reads through its source count bytes and report the fraction read to
 * the holder's scope.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/** A response body that tells the download's scope how much of it has been read. */
class ProgressResponseBody(
    private val body: ResponseBody,
    private val holder: DownloadFileCoroutine.ScopeHolder,
) : ResponseBody() {
    /**
     * Lazy, so the wrapped source is built once and every caller shares the same count.
     */
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                // A count of -1 marks the end of the stream and is not added.
                if (count > 0) read += count
                val length = body.contentLength()
                // Nothing is reported when the length is unknown (-1) or zero; 512 of 2048 bytes
                // reports 0.25.
                if (length > 0) holder.scope.onProgress(read.toFloat() / length)
                return count
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}

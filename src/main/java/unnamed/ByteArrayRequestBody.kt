package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ByteArrayRequestBody(
    private val contentType: MediaType?,
    private val contentLength: Int,
    private val content: ByteArray
) : RequestBody() {

    override fun contentLength(): Long = contentLength.toLong()

    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        // Only the first contentLength bytes are written, matching the length reported above.
        sink.write(content, 0, contentLength)
    }
}

package unnamed

class ByteArrayRequestBody(
    private val contentType: MediaType?,
    private val contentLength: Int,
    private val content: ByteArray
) : RequestBody() {

    override fun contentLength(): Long = contentLength.toLong()

    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        // Only the first contentLength bytes are written, matching the length reported above.
        sink.write(contentLength, content)
    }
}

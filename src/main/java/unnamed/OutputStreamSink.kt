package unnamed

import java.io.OutputStream

class OutputStreamSink(
    private val out: OutputStream,
    override val timeout: Timeout
) : Sink {
    override fun write(source: ResultBuilder, byteCount: Long) {
        // Fails before any write if byteCount exceeds source.size, so the loop never reads a null
        // head.
        checkBounds(source.size, 0, byteCount)
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            // Checked before each segment is written, not only once per call.
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size -= toCopy

            // A drained segment is unlinked and pooled and must not be used again.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun toString() = "sink($out)"
}

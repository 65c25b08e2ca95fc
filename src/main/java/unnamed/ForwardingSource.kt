package unnamed

import okio.Timeout
import okio.Source
import okio.Buffer

// Passes every call on to [delegate]; subclasses override the calls they change.
abstract class ForwardingSource(
    @JvmField val delegate: Source
) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long =
        delegate.read(sink, byteCount)

    /**
     * Final, so every subclass always reports the delegate's timeout unchanged.
     */
    final override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()

    final override fun toString() = "${javaClass.simpleName}($delegate)"
}

package unnamed

import okio.Timeout
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A [Timeout] which forwards calls to another.
 */
class ForwardingTimeout(
    @JvmField
    var delegate: Timeout
) : Timeout() {

    /**
     * Every call reads delegate at call time, so reassigning it redirects all later calls. Setters
     * return the delegate's result, not this forwarder.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)

    override fun timeoutNanos(): Long = delegate.timeoutNanos()

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout =
        delegate.deadlineNanoTime(deadlineNanoTime)

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()
}

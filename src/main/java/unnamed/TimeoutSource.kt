package unnamed

import java.io.IOException

class TimeoutSource(
    @JvmField val timeout: WatchdogTimeLimit,
    @JvmField val source: StreamSource
) : DataSource {

    override fun close() {
        val source = this.source
        val timeout = this.timeout
        // enter and exit wrap every call; exit returns true when the deadline passed, and an
        // IOException is then turned into a timeout exception.
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            // exit runs on every path, including non-IO errors, so the watchdog is never left
            // armed.
            timeout.exit()
            throw e
        }
        // Even a call that returns normally is reported as a timeout if the deadline expired
        // meanwhile.
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
    }

    override fun timeout(): TimeLimit {
        return this.timeout
    }

    override fun read(sink: DataBuffer, byteCount: Long): Long {
        val source = this.source
        val timeout = this.timeout
        timeout.enter()
        val result = try {
            try {
                source.read(sink, byteCount)
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // Like close, a read that completes after the deadline expired still throws instead of
        // returning its byte count.
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
        return result
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}

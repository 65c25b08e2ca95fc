package unnamed

import java.io.IOException

/**
 * A sink that *deliberately* never throws IOException. It just swallows it and reports it to the
 * [onException] handler. After a failure, further writes are discarded.
 */
internal class ExceptionHandlingSink(
  delegate: BufferSink,
  private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
  var failed = false

  override fun write(source: ResultBuilder, byteCount: Long) {
    if (failed) {
      // Skipping still consumes byteCount bytes from source, so callers see the write as done
      // after a failure.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      // failed is set before onException runs, so later writes, flushes and closes are dropped
      // even if the handler throws.
      failed = true
      onException(e)
    }
  }

  override fun flush() {
    if (failed) return
    try {
      super.flush()
    } catch (e: IOException) {
      failed = true
      onException(e)
    }
  }

  override fun close() {
    // After any failure, close never reaches the delegate.
    if (failed) return
    try {
      super.close()
    } catch (e: IOException) {
      failed = true
      onException(e)
    }
  }
}

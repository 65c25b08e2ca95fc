package unnamed

import kotlin.coroutines.resume

class OverlayContinuation<T>(
    @JvmField val overlay: Overlay<T>,
    @JvmField val continuation: ContinuationHolder
) : ResultSink<T> {

    override fun deliverResult(result: T) {
        // Results that come after the continuation is no longer active are dropped, so it is
        // resumed at most while active.
        if (continuation.isActive()) {
            continuation.resume(result)
        }
    }

    override fun getOverlay(): Overlay<T> {
        return overlay
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is needed, so subclasses never compare equal.
        if (other?.javaClass != OverlayContinuation::class.java) return false

        other as OverlayContinuation<*>

        if (overlay != other.overlay) return false
        return continuation == other.continuation
    }

    override fun hashCode(): Int {
        var result = overlay.hashCode()
        // Combines both fields to match equals, which compares overlay and continuation.
        result = 31 * result + continuation.hashCode()
        return result
    }
}

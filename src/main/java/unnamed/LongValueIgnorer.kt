package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Frame callback used only to wait for a frame; the timestamp is ignored.
 */
internal object LongValueIgnorer : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(ignored: Long) {
        // do nothing
    }
}

package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Discards the frame time; only the wait for the frame matters.
 */
object LongResultIgnorer : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(p1: Long) = Unit
}

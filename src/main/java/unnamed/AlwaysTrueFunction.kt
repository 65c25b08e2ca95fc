package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Predicate that accepts every scan item.
 */
internal object AlwaysTrueFunction : Lambda(1), Function1<ScanItem, Boolean> {
    override fun invoke(p1: ScanItem): Boolean {
        return true
    }
}

package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Placement block for an empty box; there is nothing to place.
 */
internal object EmptyMeasureBlock : Lambda<Unit>(1), Function1<LayoutScope, Unit> {
    override fun invoke(it: LayoutScope) {}
}

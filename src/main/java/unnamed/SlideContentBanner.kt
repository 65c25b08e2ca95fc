package unnamed

import androidx.compose.foundation.layout.FillElement
import com.slack.circuit.foundation.NavEvent
import kotlin.Unit

class SlideContentBanner(val callback: (NavEvent) -> Unit) : QuadFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as ContentBuilder
        val banner = p2 as SlideBanner
        val composer = p3 as Composer
        (p4 as Number).toInt()
        // The banner's ordinal picks the layout; every branch opens and closes its own replace
        // group so the slot table stays balanced even when nothing is drawn.
        when (banner.ordinal) {
            0 -> {
                composer.startReplaceGroup(419763402)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(419829246)
                val fillElement: FillElement = androidx.compose.foundation.layout.e.a_6
                BannerComposables.SmallChip(
                    InputEvent.DEFAULT, fillElement, callback,
                    null, null, null, composer, 54, 56
                )
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(420120212)
                // Padding is applied as 16 horizontally, then 8 on top only, over a fill-max-width
                // modifier.
                BannerComposables.Vertical(
                    androidx.compose.foundation.layout.d.j(
                        androidx.compose.foundation.layout.d.h(
                            androidx.compose.foundation.layout.e.a_6,
                            16f, 0f, 2
                        ), 0f, 8f, 0f, 0f, 13
                    ),
                    null, null, null,
                    composer, 54
                )
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(1260465740)
                composer.endReplaceGroup()
                // Any ordinal beyond 2 is not handled; the group is still closed before throwing.
                throw UnmatchedBranchException(0)
            }
        }
        return Unit
    }
}

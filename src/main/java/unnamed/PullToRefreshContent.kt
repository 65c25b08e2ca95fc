package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PullToRefreshContent(
    @JvmField val modifier: androidx.compose.ui.d,
    @JvmField val transition: sX1,
    @JvmField val duration: Long,
    @JvmField val threshold: Float,
    @JvmField val alignment: hu,
    @JvmField val scale: Float,
    @JvmField val indicatorContent: xL
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as xM
        val changed = (changedArg as Number).toInt()
        // Bit 0 of changed forces a run; when the other two low bits equal 2 nothing changed and
        // the body is skipped.
        if (composer.E(changed and 1, (changed and 3) != 2)) {
            val delayed = Y82.d(duration, threshold, composer)
            val density = composer.y(dN.h_3) as D50
            val scalePx = density.b1(scale)
            val deleteIndicator = Y82.c(modifier, transition, delayed, alignment, scalePx)
            val empty = xM.a.a
            var properties = composer.f()
            // The remembered slot holds the sentinel only on first composition, so the semantics
            // lambda is built once and reused.
            if (properties === empty) {
                properties = H10(2)
                composer.G(properties)
            }
            val panes = iU1.a(deleteIndicator, false, properties as (Any?) -> Unit)
            var handler = composer.f()
            if (handler === empty) {
                handler = T82.a
                composer.G(handler)
            }
            val shadowPanes = u92.a(panes, Unit, handler as PointerInputEventHandler)
            val measurePolicy = ev.d(p7.a.a, true)
            val compositeKeyHash = composer.H()
            val localMap = composer.C()
            val materialized = androidx.compose.ui.c.c(composer, shadowPanes)
            val constructor = wM.a.b_5
            // The node can be emitted only inside an applier; without one this throws instead of
            // emitting.
            if (composer.t() == null) {
                M03.p()
                throw NullPointerException()
            }
            // Emits the box node that holds the content.
            composer.r()
            // While inserting, the node is created; otherwise the existing node is reused in
            // place.
            if (composer.m()) {
                composer.v(constructor)
            } else {
                composer.D()
            }
            Q2.F(composer, measurePolicy, wM.a.e)
            Q2.F(composer, localMap, wM.a.d_4)
            val setCompositeKeyHash = wM.a.f
            // The key hash is written on insert or when the stored one differs, so unchanged nodes
            // skip the write.
            if (composer.m() || composer.f() != compositeKeyHash) {
                vT.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(composer, materialized, wM.a.c_3)
            indicatorContent.invoke(composer, 0)
            composer.L()
        } else {
            // Skipping keeps the previously emitted content.
            composer.A()
        }
        return Unit
    }
}

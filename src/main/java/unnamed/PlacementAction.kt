package unnamed

class PlacementAction(
    val node: Y41,
    val scope: Ap1,
    val offset: Long
) : Function0<Unit> {
    override operator fun invoke() {
        val delegate = node.f_2
        // placement scope taken from the wrapping node; null when there is none
        val parentScope: sv1.a?
        if (!i.m(delegate.a) && !delegate.c) {
            val wrapper: Xh1? = delegate.a().q
            parentScope = wrapper?.X0()?.i
        } else {
            parentScope = delegate.a().q?.i
        }
        // Falls back to scope's own placementScope when no wrapper scope exists.
        val placementScope: sv1.a = parentScope ?: scope.placementScope
        // X0() must be non-null here, or !! throws.
        val placeable = delegate.a().X0()!!
        sv1.a.f(placementScope, placeable, offset)
    }
}

package unnamed

/** Applier that updates all-caps setting on TextViews. */
class AllCapsApplier(
    @JvmField val key: Int,
    @JvmField val stateHolder: KeyedCallbackRegistry,
    @JvmField val views: EditPolygonBinding
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        // Throws if the value stored under key is missing or not a Boolean, before any view
        // changes.
        val allCaps = ValueAccess.getChecked(key, stateHolder.callbacks, "null cannot be cast to non-null type kotlin.Boolean") as Boolean

        // All five text views get the same setting so they stay consistent.
        views.titleText.setAllCaps(allCaps)
        views.subtitleText.setAllCaps(allCaps)
        views.bodyText.setAllCaps(allCaps)
        views.captionText.setAllCaps(allCaps)
        views.footerText.setAllCaps(allCaps)
    }
}

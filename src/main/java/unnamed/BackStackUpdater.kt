package unnamed

class BackStackUpdater(
    val target: TransitionContainer,
) : ViewRenderer2<ShowTransitionUseCase>,
    CacheProvider {
    override fun update2(
        renderer: ShowTransitionUseCase,
        viewEnvironment: ViewEnvironment,
    ) = target.update(renderer, viewEnvironment)

    /**
     * Returns a reference to TransitionContainer.update that identifies this renderer for
     * equality.
     */
    override fun getStore(): ResultMarker<*> {
        return CoroutineReference(2, target, TransitionContainer::class.java, "update", "update(Lcom/squareup/workflow1/ui/container/BackStackScreen;Lcom/squareup/workflow1/ui/ViewEnvironment;)V", 0)
    }

    /**
     * Two instances are equal when both expose stores that compare equal, whatever their concrete
     * class.
     */
    override fun equals(other: Any?) = other is ViewRenderer2<*> && other is CacheProvider && getStore() == other.getStore()

    /**
     * Hashes the same store used by equals, keeping the two consistent.
     */
    override fun hashCode() = getStore().hashCode()
}

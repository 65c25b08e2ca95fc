package unnamed

/**
 * Saved-state owner identified by [key] whose lifecycle is that of [lifecycleOwner].
 */
class LifecycleSavedStateOwner(
    val key: String,
    val lifecycleOwner: LifecycleOwner,
) : SavedStateOwner, LifecycleOwner by lifecycleOwner {

    /**
     * Built during construction, so the saved-state registry exists as soon as the owner does.
     */
    val controller = SavedStateRegistryController(this, OwnerAction(this, 4))
        .run(::RegistryController)

    override fun getLifecycle(): Lifecycle =
        lifecycleOwner.lifecycle

    override fun getSavedStateRegistry(): SavedStateRegistry =
        controller.savedStateRegistry
}

package unnamed

import android.os.Bundle

class SavedStateRegistryController(
    @JvmField val owner: SavedStateOwner,
    @JvmField val onAttach: () -> Unit
) {
    @JvmField
    var attached: Boolean = false

    @JvmField
    var restoredState: Bundle? = null

    @JvmField
    var isRestored: Boolean = false

    @JvmField
    val components = SavedStateComponents(19)

    @JvmField
    val savedProviders = LinkedHashMap<Any?, Any?>()

    @JvmField
    var allowingSavingState: Boolean = true

    /**
     * Must be called once, while the owner is still INITIALIZED. A second call, or a call in any
     * later state, throws. attached is set only after onAttach and adding the observer succeed, so
     * a failure there leaves it false.
     */
    fun performAttach() {
        val owner: LifecycleOwner = this.owner
        if (owner.lifecycle.currentState() != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        onAttach()
        owner.lifecycle.addObserver(RestoreStateObserver(this))
        attached = true
    }
}

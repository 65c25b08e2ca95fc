/*
 * Holds nullable view-model creation extras; isInvalid reports when none are set.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** Keeps an activity's view-model creation extras while the activity lives. */
class CreationExtrasHolder {
    /**
     * Exposed as a plain field to Java callers.
     */
    @JvmField
    var extras: CreationExtras? = null

    /** True while no extras are held. */
    fun isInvalid(): Boolean = extras == null
}

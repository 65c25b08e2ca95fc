/*
 * Reads GalleroSetup.enabled afresh on every access instead of storing it.
 */
package io.gallero.sdk

import unnamed.GalleroSetup

/** Whether the SDK has been initialised. */
object SdkState {
    val isInitialized: Boolean
        get() = GalleroSetup.enabled
}

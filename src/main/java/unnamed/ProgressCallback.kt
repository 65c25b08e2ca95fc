/*
 * A fun interface, so a lambda can take each progress value as it is reported.
 */
package unnamed

/** Receives one step's progress, from 0 to 1. */
fun interface ProgressCallback {
    fun onProgress(progress: Float)
}

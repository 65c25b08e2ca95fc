/*
 * Holds a task's progress and calls the callback on every assignment, even when the value does not
 * change.
 */
package unnamed

/**
 * A running task's progress, from 0 to 1; each new value goes to [onProgress].
 */
class TaskProgress(private val onProgress: (Float) -> Unit = {}) {
    var value: Float = 0f
        set(value) {
            field = value
            onProgress(value)
        }
}

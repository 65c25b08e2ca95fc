/*
 * Adapts a plain Kotlin callback to the activity result API, calling it only when a result came
 * back.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback

/** Hands a launched activity's result to [callback]; no result (cancelled) is dropped. */
class ResultCallbackAdapter<O : Any>(private val callback: (O) -> Unit) : ActivityResultCallback<O?> {
    override fun onActivityResult(result: O?) {
        result?.let(callback)
    }
}

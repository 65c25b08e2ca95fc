package unnamed

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ProgressHolder<T>(
    val producer: ResultProducer<ResultState<T>>
) : ProgressReporter {

    override var progress: Float by ProgressDelegate()

    /**
     * Starts at 0; every assignment sends an in-progress state, even when nothing changes.
     */
    inner class ProgressDelegate : ObservableProperty<Float>(0f) {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
            super.setValue(thisRef, property, value.coerceAtMost(1f))
        }

        override fun beforeChange(
            property: KProperty<*>,
            oldProgress: Float,
            newProgress: Float
        ): Boolean {
            // Progress never goes below its previous value and is capped at 1.
            val limitedProgress = newProgress.coerceIn(oldProgress, 1f)
            producer.trySend(ResultState.InProgress(limitedProgress))
            // For example, 0.4 then 0.3 clamps to 0.4, sends 0.4 and rejects the change.
            return oldProgress != limitedProgress
        }
    }
}

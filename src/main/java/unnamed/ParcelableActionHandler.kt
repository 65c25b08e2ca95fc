package unnamed

import android.os.Parcelable

class ParcelableActionHandler(
    val holder: StateHolder,
    val parcelable: Parcelable,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * kind selects the expected value type and the casts of holder and parcelable. A mismatch
     * throws ClassCastException, and any kind other than 0 or 1 is handled as initialize.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val output = value as Output
                val update = OutputUpdate(0, output, parcelable as OutputState)
                StateUpdates.update(holder as OutputStateHolder, update)
            }
            1 -> {
                val enabled = value as Boolean
                val update = ToggleUpdate(parcelable as ToggleState, enabled)
                StateUpdates.update(holder as ToggleStateHolder, update)
            }
            else -> {
                val initializeData = value as InitializeData
                val update = CapturedAction(4, parcelable as InitializeState, initializeData)
                StateUpdates.update(holder as InitializeStateHolder, update)
            }
        }
    }
}

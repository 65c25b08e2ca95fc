package unnamed

import kotlin.jvm.internal.Lambda

class StateUpdateLambda(
    val owner: DocumentScannerCameraViewModel,
    val state: BooleanArgumentMap,
    val key: BooleanArgumentKey,
    val kind: Int
) : Lambda(1), Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        // Kind 0 reads a Boolean for auto capture and any other kind reads an Int key code; a
        // mismatched value throws ClassCastException.
        when (kind) {
            0 -> owner.isAutoCaptureEnabled.updateValue(null, state.values[key.key] as Boolean)
            else -> owner.keyCode = state.values[key.key] as Int
        }
    }
}

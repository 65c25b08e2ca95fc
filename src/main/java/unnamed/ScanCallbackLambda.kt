package unnamed

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView

class ScanCallbackLambda(
    val owner: Any?,
    val key: Any?,
    val target: Any?,
    val listener: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Kind 0 applies a configured barcode image generation type to both the camera view and
        // the settings; any other kind drives an animated scroll.
        when (kind) {
            0 -> {
                val generationType =
                    (owner as ConfigurationValues).map.get((key as ConfigurationKey).name) as BarcodeImageGenerationType
                (target as BarcodeCameraView).setBarcodeImageGenerationType(generationType)
                (listener as BarcodeScannerSettings).barcodeImageGenerationType = generationType
            }
            else -> {
                val progress = obj as AnimationProgress
                val value = (progress.valueState.value as Number).toFloat()
                val accumulated = owner as FloatHolder
                // Only the part of the animated value not yet applied is scrolled, e.g. value 30
                // after 20 applied gives delta 10.
                val delta = value - accumulated.value
                if (!ScrollDeltas.isNegligible(delta)) {
                    val scrollTarget = target as ScrollTarget
                    // If the handler consumed noticeably less than requested, the edge was hit, so
                    // the animation stops without recording the delta.
                    if (!ScrollDeltas.isNegligible(
                            delta - ScrollHandler.performScroll(
                                key as ScrollHandler,
                                scrollTarget,
                                delta,
                            )
                        )
                    ) {
                        progress.cancel()
                        return Unit
                    }
                    accumulated.value += delta
                }

                // The stop condition sees the total scrolled so far and may end the animation
                // early.
                if ((listener as ScrollStopCondition)
                        .invoke(accumulated.value) as Boolean
                ) {
                    progress.cancel()
                }
            }
        }

        return Unit
    }
}

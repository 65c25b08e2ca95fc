package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Bridges data to UI components.
 */
class ViewStateBinder(
    val kind: Int,
    val first: Any,
    val second: Any,
    val third: Any
) : (Any) -> Unit {

    /**
     * Same fields with kind passed last.
     */
    constructor(first: Any, second: Any, third: Any, kind: Int) : this(kind, first, second, third)

    /**
     * p1 is ignored. Each value is looked up by key name in the config's values map. A missing key
     * or a wrong type makes the cast fail.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val captionText = (first as CaptionViewBinding).captionText
                val value = (second as TextConfig).values[(third as TextConfigKey).name]
                captionText.text = value as String
            }
            1 -> {
                val finderOverlay = (first as FinderOverlayBinding).finderOverlay
                val value = (second as CustomConfig).values[(third as CustomConfigKey).name]
                finderOverlay.setStrokeColor(value as Int)
            }
            2 -> {
                val value = (second as BarcodeConfig).values[(third as BarcodeConfigKey).name]
                val isStopped = value as Boolean
                (first as BarcodeCameraViewModel).isStopped = isStopped
            }
            3 -> {
                val counterText = (first as CounterViewBinding).counterText
                val value = (second as ValueMap).values[(third as ValueMapKey).name]
                counterText.setTextColor(value as Int)
            }
            4 -> {
                val value = (second as ValueMap).values[(third as ValueMapKey).name]
                val configValue = value as Int
                (first as CounterViewState).configValue = configValue
            }
            5 -> {
                val shutterButton = (first as ShutterViewBinding).shutterButton
                val value = (second as CameraConfig).values[(third as CameraConfigKey).name]
                shutterButton.setShutterButtonManualOuterColor(value as Int)
            }
            6 -> {
                val cameraView = (first as CameraViewBinding).cameraView
                val value = (second as CameraConfig).values[(third as CameraConfigKey).name]
                cameraView.setCameraModule(value as CameraModule)
            }
            7 -> {
                val value = (second as ScanConfig).values[(third as ScanConfigKey).name]
                val configValue = value as Int
                (first as ScanState).configValue = configValue
            }
            8 -> {
                val cancelView = (first as CancelViewBinding).cancelView
                val value = (second as ButtonConfig).values[(third as ButtonConfigKey).name]
                cancelView.setImageDrawableResource(value as Int)
            }
            else -> {
                // Any other kind uses first as the config, second as its key and third as the
                // layout binding.
                val value = (first as OverlayConfig).values[(second as OverlayConfigKey).name]
                // Without the finder overlay, the hint text moves into the root layout
                if (!(value as Boolean)) {
                    // -2 is WRAP_CONTENT for both width and height.
                    val params = ConstraintLayout.LayoutParams(-2, -2)
                    val binding = third as OverlayLayoutBinding
                    val resources = binding.finderOverlay.resources
                    // 32dp is converted to pixels for the current display density, then truncated
                    // to Int.
                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        32.0f,
                        resources.displayMetrics
                    ).toInt()
                    params.i = 0
                    params.t = 0
                    params.v = 0
                    params.l = 0
                    params.F = 0.9f
                    params.setMarginStart(margin)
                    params.setMarginEnd(margin)
                    val hintContainer = binding.hintContainer
                    val hintText = binding.hintText
                    // A view can have only one parent, so the hint text must leave its container
                    // before it is added to the root layout.
                    hintContainer.removeView(hintText)
                    val finderOverlay = binding.finderOverlay
                    (finderOverlay.parent as ViewGroup).removeView(finderOverlay)
                    binding.rootLayout.addView(hintText, params)
                }
            }
        }
    }
}

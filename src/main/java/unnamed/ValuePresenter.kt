package unnamed

import kotlin.jvm.internal.Lambda

class ValuePresenter(
    private val binding: CameraScreenBinding,
    private val colors: StringArgumentMap,
    private val key: ScanConfigKey,
    private val kind: Int,
) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(value: Any) {
        // kind 0 sets the cancel icon from the map value; any other kind sets the finder overlay
        // color. A missing or non-Int value throws.
        when (kind) {
            0 -> binding.cancelView.setImageDrawableResource(colors.values[key.key] as Int)
            else -> binding.finderOverlay.setOverlayColor(colors.values[key.key] as Int)
        }
    }
}

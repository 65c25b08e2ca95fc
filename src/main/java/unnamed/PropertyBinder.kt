package unnamed

import android.graphics.drawable.GradientDrawable

/**
 * Reads a value from a map by key and applies it to the target.
 * The [selector] determines which concrete target, source and key types are used,
 * allowing a single class to operate on different binding targets at runtime.
 */
class PropertyBinder(
    @JvmField val target: Any,
    @JvmField val source: Any,
    @JvmField val key: Enum<*>,
    @JvmField val selector: Int
) : BaseLambda(1), Function1<Any, Unit> {

    /**
     * The argument is never read; every branch takes its value from source at key. A selector
     * outside 0..7 falls through to the else branch, and any cast that does not match throws
     * ClassCastException.
     */
    override fun invoke(value: Any) {
        when (selector) {
            0 -> {
                val c = source as ArgumentMap
                val d = key as StringKey
                (target as FlagHolder).linkGutterEnabled = c.values[d.key] as Boolean
            }
            1 -> {
                // mutate() comes before setColors so the colour change stays on this view's
                // drawable and does not reach other views that share the same drawable state.
                val b = ((target as ScannerLayoutBinding).counterText.background as GradientDrawable)
                val c = source as ValueMap
                val d = key as KeyHolder
                val color = c.values[d.key] as Int
                // Both gradient stops get the same colour, so the background fills as one solid
                // colour.
                val colorInt = intArrayOf(color, color)
                (b.mutate() as GradientDrawable).setColors(colorInt)
            }
            2 -> {
                val b = (target as DocumentScannerCameraViewModel).isMultiPage
                val c = source as ValueMap
                val d = key as KeyHolder
                // compareAndSet from null lets only the first value through; once isMultiPage is
                // set, later invocations leave it as it is.
                b.compareAndSet(null, c.values[d.key] as Boolean)
            }
            3 -> {
                val b = (target as FlashViewHolder).shutterButton
                val c = source as BooleanArgumentMap
                val d = key as ConfigKey
                b.setShutterButtonAutoInnerColor(c.values[d.key] as Int)
            }
            4 -> {
                val b = (target as CameraViewHolder).cameraView
                val c = source as BooleanArgumentMap
                val d = key as ConfigKey
                b.setCameraOrientationMode(c.values[d.key] as CameraOrientationMode)
            }
            5 -> {
                val c = source as StringArgumentMap
                val d = key as ScanConfigKey
                (target as GenericDocumentViewConfiguration).fieldsCountTextColor = c.values[d.key] as Int
            }
            6 -> {
                // This branch reads and casts its values but applies none of them to the target.
                val b = BatchBarcodeScannerActivity.DEFAULT_RESULT
                val c = (target as BatchBarcodeScannerActivity).viewModel
                val key1 = (key as StringKey).key
                val d = source as HashMap<String, *>
                val value1 = d[key1] as SelectionOverlayConfiguration
            }
            7 -> {
                val b = (target as MedicalCertificateCameraViewBinding).finderOverlay
                val c = source as IntArgumentMap
                val d = key as IntArgumentKey
                b.setStrokeWidth(c.values[d.key] as Int)
            }
            else -> {
                val c = source as PreviewModeArgumentMap
                val d = key as CameraConfigKey
                (target as PreviewModeHolder).previewMode = c.values[d.key] as Int
            }
        }
    }
}

package unnamed

import android.widget.TextView

/**
 * mode 0 sets the scanner polygon's stroke width and any other mode sets the toggle text; the
 * argument of invoke is ignored.
 */
class PolygonOrTextUpdater(
    val binding: ScannerLayoutBinding,
    val values: ValueMap,
    val key: KeyHolder,
    val mode: Int,
) : Function1<Any, Unit> {
    override fun invoke(p0: Any) {
        when (mode) {
            0 -> {
                val polygonConfiguration = binding.documentScannerView.polygonConfiguration
                // Throws if the value under the key is missing or is not an Int.
                val intValue = values.map[key.key] as Int
                polygonConfiguration.setAutoSnappingProgressStrokeWidth(intValue)
            }
            else -> {
                val textView: TextView = binding.leftToggleText
                // Throws if the value under the key is missing or is not a String.
                textView.text = values.map[key.key] as String
            }
        }
    }
}

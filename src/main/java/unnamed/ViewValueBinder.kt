package unnamed

import android.widget.TextView
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import kotlin.jvm.internal.Lambda

/**
 * Applies one stored value to the scanner layout; variant 0 sets the polygon fill colour and every
 * other variant sets the toggle text.
 */
class ViewValueBinder(
    @JvmField val binding: ScannerLayoutBinding,
    @JvmField val values: ValueMap,
    @JvmField val key: KeyHolder,
    @JvmField val variant: Int
) : Lambda<Unit>(1), Function1<Any, Unit> {

    override fun invoke(receiver: Any) {
        // variant selects which bound value this instance applies
        when (variant) {
            0 -> {
                val polygonConfiguration: PolygonConfiguration = binding.documentScannerView.polygonConfiguration
                // The stored value must be an Int here; any other type throws ClassCastException,
                // and a missing key throws NullPointerException on the unboxing.
                val fillColor = values.map[key.name] as Int
                (polygonConfiguration as DocumentScannerView.e).`this$0`.d.c.setFillColor(fillColor)
            }
            else -> {
                val toggleText: TextView = binding.centerToggleText
                // Casting a missing entry to String throws, so the key must be present in the map
                // for this variant.
                toggleText.text = values.map[key.name] as String
            }
        }
    }
}

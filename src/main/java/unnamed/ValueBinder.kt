package unnamed

import android.view.View
import com.dalnezo.app.android.R
import io.gallero.check.entity.RootDocumentType
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import kotlin.jvm.internal.Lambda

/**
 * One class serves several bindings; index picks which receiver, source and key casts apply, and a
 * wrong combination fails with ClassCastException.
 */
internal class ValueBinder(val receiver: Any?, val source: Any?, val configKey: Any?, val index: Int) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (index) {
            0 -> {
                // The map value must be an Int; a missing key gives null and the cast throws.
                val u = (receiver as ScanConfig).values.get((source as ScanKey).key) as Int
                (configKey as BatchBarcodeListView).setItemsCountTextColor(u)
                Unit
            }
            1 -> {
                val u = (source as CustomConfig).configMap.get((configKey as ConfigKey).key) as ArrayList<RootDocumentType>
                (receiver as CheckCameraViewModel).checkRecognizer.setAcceptedCheckStandards(u)
                Unit
            }
            2 -> {
                val u = (source as EngineConfig).values.get((configKey as EngineConfigKey).key) as EngineMode
                (receiver as BarcodeScanSettings).engineMode = u
                Unit
            }
            3 -> {
                val u = (receiver as ValueMap).values.get((source as KeyHolder).key) as Int
                (configKey as ScannerLayoutBinding).let {
                    // Colors the camera preview view when present, otherwise falls back to the
                    // whole bottom container.
                    val view = it.bottomContainer.findViewById<View>(R.id.camera_preview_view)
                    if (view != null) {
                        view.setBackgroundColor(u)
                    } else {
                        it.bottomContainer.setBackgroundColor(u)
                    }
                }
                Unit
            }
            4 -> {
                val label = (receiver as FlashViewHolder).label
                // The looked-up value is cast to Int as a color, despite the map's name.
                val u = (source as BooleanArgumentMap).map.get((configKey as ColorArgumentKey).key) as Int
                label.setTextColor(u)
                Unit
            }
            5 -> {
                val u = (source as StringArgumentMap).values.get((configKey as ScanConfigKey).key) as Int
                (receiver as GenericDocumentViewConfiguration).color = u
                Unit
            }
            6 -> {
                val u = (source as StringArgumentMap2).values.get((configKey as StringArgumentKey2).key) as Int
                (receiver as ColorHolder).applyColor(u)
                Unit
            }
            else -> {
                val u = (source as PreviewModeArgumentMap).values.get((configKey as CameraConfigKey).key) as String
                (receiver as VinScannerCameraView).setFinderGuidance(u)
                Unit
            }
        }
    }
}

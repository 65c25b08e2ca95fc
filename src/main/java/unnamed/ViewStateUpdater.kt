package unnamed

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import kotlin.jvm.internal.Lambda

class ViewStateUpdater(val value1: Any?, val value2: Any?, val value3: Any?, val value4: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: when the key has a config, the selection overlay is switched off and its
                // colors and format cleared; either way the model is marked handled.
                value1 as OverlayConfigs
                val key = (value2 as OverlayKey).key
                val overlay = value4 as BarcodeViewModel
                if (value1.configs.containsKey(key)) {
                    val config = value1.configs[key]
                    config as SelectionOverlayConfig
                    val barcodeCameraView = value3 as BarcodeCameraView
                    barcodeCameraView.selectionOverlayEnabled = false
                    overlay.selectionOverlayHandled = true
                    barcodeCameraView.selectionOverlayTextColor = 0
                    barcodeCameraView.selectionOverlayTextFormat = null
                    barcodeCameraView.selectionOverlayTextContainerColor = 0
                    barcodeCameraView.selectionOverlayPolygonColor = 0
                } else {
                    overlay.selectionOverlayHandled = true
                }
            }
            else -> {
                // Other kinds: both the toolbar and the permission view take the color mapped to
                // the key, which must be an Int.
                val documentScannerBinding = value1 as DocumentScannerBinding
                val valueMap = value2 as ValueMap
                val key = (value3 as KeyHolder).key
                documentScannerBinding.topToolbar.apply {
                    setBackgroundColor(valueMap.colors[key] as Int)
                }
                (value4 as ScannerViewHolder).secondaryCameraView.permissionBinding.root.apply {
                    setBackgroundColor(valueMap.colors[key] as Int)
                }
            }
        }
        return Unit
    }
}

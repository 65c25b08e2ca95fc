package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView

import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * opLevel selects which configuration value is pushed to which view. The roles of aFile, bFile and
 * lFile depend on the branch.
 */
class PresentationBinder(
    @JvmField val aFile: Any?,
    @JvmField val bFile: Any?,
    @JvmField val lFile: Any?,
    @JvmField val opLevel: Int
) : BaseLambda(1), Function1<Any, Unit> {
    /**
     * The argument is ignored. The value is read fresh from the configuration's map on every call.
     */
    override fun invoke(p: Any): Unit {
        // Each branch casts the map entry for the parameter's key. A missing key or a value of the
        // wrong type throws instead of being skipped.
        when (opLevel) {
            0 -> {
                val fieldValue = (bFile as IntOptionConfiguration).values[(lFile as IntOptionKey).key] as Int
                (aFile as OptionTarget).intOption = fieldValue
            }

            1 -> {
                // Propagate the change to the ShutterButton
                val shutterButton = (aFile as ShutterViewHolder).shutterButton
                val fieldValue = (bFile as ShutterConfiguration).values[(lFile as ShutterParameter).key] as Int
                shutterButton.setShutterButtonManualInnerColor(fieldValue)
            }

            2 -> {
                // Propagate the change to DocumentScanner
                val polygonConfiguration = (aFile as DocumentScannerHolder).scannerView.getPolygonConfiguration()
                val fieldValue = (bFile as DocumentScannerConfiguration).values[(lFile as DocumentScannerParameter).key] as Boolean
                (polygonConfiguration as DocumentScannerView.e).`this$0`.d.c.setDrawShadows(fieldValue)
            }

            3 -> {
                // Propagate the change to DocumentScanner
                val cameraView = (aFile as FinderScannerHolder).cameraView
                val fieldValue = (bFile as DocumentScannerConfiguration).values[(lFile as DocumentScannerParameter).key] as Boolean
                cameraView.setLockDocumentAspectRatioToFinder(fieldValue)
            }

            4 -> {
                // Propagate the change to TextView
                val textView = (aFile as GenericDocumentFieldListView).binding.d
                val fieldValue = (bFile as GenericDocumentConfiguration).values[(lFile as GenericDocumentParameter).key] as String
                textView.setText(fieldValue)
            }

            // The roles shift here: aFile is the configuration, bFile the parameter and lFile the
            // holder.
            5 -> {
                val fieldValue = (aFile as GenericDocumentConfiguration).values[(bFile as GenericDocumentParameter).key] as String
                (lFile as GenericDocumentHolder).titleView.setText(fieldValue)
            }

            6 -> {
                val finderOverlay = (aFile as MRZCameraView).cameraBinding.d
                val fieldValue = (bFile as MrzConfiguration).values[(lFile as MrzParameter).key] as Int
                finderOverlay.setStrokeColor(fieldValue)
            }

            7 -> {
                val fieldValue = (bFile as BooleanOptionConfiguration).values[(lFile as BooleanOptionKey).key] as Boolean
                (aFile as BooleanOptionTarget).booleanOption = fieldValue
            }

            else -> {
                // Propagate the change to TextView
                val textView = (aFile as VinScannerCameraView).permissionBinding.e
                // Any opLevel outside 0–7 ends up in this branch. The value is applied to the VIN
                // permission text.
                val fieldValue = (bFile as VinConfiguration).values[(lFile as VinParameter).key] as String
                textView.setText(fieldValue)
            }
        }
    }
}

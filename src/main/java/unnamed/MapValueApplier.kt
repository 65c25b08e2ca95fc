package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView.e
import io.gallero.sdk.ui.view.check.CheckCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import java.io.Serializable
import kotlin.jvm.internal.Lambda

/** Takes the value stored under [key] in [source] and applies it to [target]; [caseIndex] picks the kind of target. */
class MapValueApplier(val target: Any, val source: Any, val key: Serializable, val caseIndex: Int) : Lambda(1), Function1<Any?, Unit> {

    /**
     * p1 is read only by the else branch; cases 0 to 7 ignore the argument and take everything
     * from target, source and key.
     */
    override fun invoke(p1: Any?): Unit
    {
        // Each case casts target, source and key to fixed types, so a caseIndex paired with other
        // types throws ClassCastException.
        when (caseIndex) {
            0 -> {
                val checkCameraView = target as CheckCameraView
                val textView = checkCameraView.`getPermissionBinding$rtu_ui_check_release`().e
                val value = source as CheckCameraConfiguration

                val key1 = key as CheckCameraConfigurationKey
                val str = value.valuesByKey[key1.identifier]
                // A missing key gives null here, and the cast to a non-null String throws instead
                // of clearing the text.
                textView.text = str as String
            }
            1 -> {
                val polygonHolder = target as DocumentScannerPolygonHolder
                val frameConfiguration = polygonHolder.scannerView.getPolygonConfiguration()

                val value = source as DocumentScannerConfiguration

                val key1 = key as DocumentScannerConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                // The stored value must be a boxed Int; a missing entry fails the cast rather than
                // leaving the stroke color unchanged.
                val color = (value1 as Int).toInt()
                (frameConfiguration as e).`this$0`.d.c.setStrokeColor(color)
            }
            2 -> {
                val scannerView = (target as DocumentScannerCameraBinding).cameraView
                val value = source as DocumentScannerConfiguration

                val key1 = key as DocumentScannerConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                scannerView.setHintBadAngles(value1 as String)
            }
            3 -> {
                val value = source as FinderScannerConfiguration

                val key1 = key as FinderScannerConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                // A Double is required; an Int stored under the same key is not widened and fails
                // the cast.
                val double = value1 as Double
                val receiver = (target as DoubleValueReceiver)
                receiver.receive(double)
            }
            4 -> {
                val scannerView = (target as FinderDocumentScannerCameraBinding).cameraView
                val value = source as FinderScannerConfiguration

                val key1 = key as FinderScannerConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                scannerView.setHintBadAspectRatio(value1 as String)
            }
            5 -> {
                val value = source as TextConfiguration

                val key1 = key as TextConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                val text = value1 as String
                val textHolder = target as TextValueHolder
                textHolder.text = text
            }
            6 -> {
                val cancelView = (target as HealthInsuranceCardCameraView).`getCameraBinding$rtu_ui_ehic_release`().c
                val value = source as HealthInsuranceCardConfiguration

                val key1 = key as HealthInsuranceCardConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                // The stored Int is passed on as a drawable resource id.
                cancelView.setImageDrawableResource((value1 as Int))
            }
            7 -> {
                val value = source as IntConfiguration

                val key1 = key as IntConfigurationKey
                val value1 = value.valuesByKey[key1.identifier]
                val intValue = (value1 as Int).toInt()
                val intHolder = target as IntValueHolder
                intHolder.value = intValue
            }
            else -> {

                // Any index above 7 lands here, and p1 must then be a PackedOffset.
                val result = (p1 as PackedOffset).packedValue
                (target as TextDragGestures.Handlers.OnStart).invoke()

                val selectionManager = (source as TextSelectionManager)
                if (selectionManager.enabled) {
                    if (selectionManager.editable) {

                        (key as TextDragGestures.Handlers.Observer.OnStop).invoke()

                        // The toolbar is shown only for non-empty text, but the handle state and
                        // selection below are updated either way.
                        val current = selectionManager.state.currentValue()
                        val text = current.text
                        if (text.length > 0) {
                            selectionManager.setShowToolbar(true)
                        }

                        selectionManager.setHandleState(SelectionHandleState.None)

                        val textLayout = selectionManager.textLayout
                        // The selection is placed at the text offset under the drag start position
                        // taken from p1.
                        TextSelectionManager.updateSelection(
                            selectionManager,
                            SelectionUtils.selectionAt(textLayout, textLayout.offsetForPosition(result))
                        )
                    }
                }

            }
        }
    }
}

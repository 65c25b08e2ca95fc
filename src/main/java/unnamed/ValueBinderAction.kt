package unnamed

import io.gallero.genericdocument.entity.FieldProperties
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import kotlin.jvm.internal.Lambda

/**
 * One class serves five bindings: kind decides how target, source and key are cast, and any kind
 * other than 0 to 3 takes the MRZ branch.
 */
class ValueBinderAction(
    val target: Any,
    val source: Any,
    val key: Any,
    val kind: Int,
) : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * The argument is not used; each call reads the current entry from the source map, and a
     * missing entry or mismatched role makes the casts throw.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val descriptionKey = key as DescriptionKey
                val valueMap = source as StringValueMap
                val target = target as BarcodeCameraView
                val boundValue = valueMap.values[descriptionKey.key] as String
                target.descriptionBinding.b.text = boundValue
            }
            1 -> {
                // For kind 1, target holds the map and source holds the key, the reverse of the
                // other kinds.
                val argumentMap = target as StringArgumentMap
                val argumentKey = source as StringArgumentKey
                val holder = key as StringSettingHolder
                val argumentValue = argumentMap.values[argumentKey.key] as HashMap<String, FieldProperties>
                holder.fieldProperties.putAll(argumentValue)
            }
            2 -> {
                val configKey = key as ConfigKey2
                val registry = source as ListenerRegistry
                val target = target as ObservableHolder
                val listenerValue = registry.values[configKey.key] as Boolean
                target.state.updateState(null, listenerValue)
            }
            3 -> {
                val argumentKey2 = key as StringArgumentKey2
                val argumentMap2 = source as StringArgumentMap2
                val target = target as LicensePlateCameraView
                val orientationMode = argumentMap2.values[argumentKey2.key] as CameraOrientationMode
                target.setCameraOrientationMode(orientationMode)
            }
            else -> {
                val scannerOption = key as ScannerOption
                val scannerOptionMap = source as ScannerOptionMap
                val target = target as MRZCameraView
                val orientationLabel = scannerOptionMap.values[scannerOption.key] as String
                target.permissionBinding.e.text = orientationLabel
            }
        }
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView

/**
 * Copies a configured value into a view or state; [kind] selects which one.
 * The last kind instead consumes a pointer change that hits the target.
 */
class ValueBinder2(
    val target: Any,
    val source: Any,
    val keyHolder: Any,
    val kind: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        // Each kind casts target, source and keyHolder to different types, so a mismatched kind
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val cancelViewBinding = target as CancelViewHolder
                val valueMap = source as IntValueMap
                val intValueKey = keyHolder as IntValueKey
                // The map value must be an Int resource id; a missing key yields null and the cast
                // throws.
                cancelViewBinding.cancelView.setImageDrawableResource(valueMap.valuesByKey[intValueKey.key] as Int)
            }
            1 -> {
                val valueMap = source as DocumentScannerValueMap
                val enabled = valueMap.valuesByKey[(keyHolder as DocumentScannerValueKey).key] as Boolean
                (target as DocumentScannerStateHolder).booleanState.updateState(null, enabled)
            }
            2 -> {
                val cameraView = (target as DocumentScannerBinding).cameraView
                val valueMap = source as DocumentScannerValueMap
                cameraView.setHintTooDark(valueMap.valuesByKey[(keyHolder as DocumentScannerValueKey).key] as String)
            }
            3 -> {
                // Here the roles shift: target holds the map, source the key and keyHolder the
                // view.
                val allCaps = (target as HealthCardValueMap).valuesByKey[(source as HealthCardValueKey).key] as Boolean
                val view = keyHolder as HealthInsuranceCardCameraView
                // The camera and permission texts both get the same caps setting.
                view.cameraBinding.c.setAllCaps(allCaps)
                view.permissionBinding.e.setAllCaps(allCaps)
            }
            4 -> {
                // The value must already be a Long; another boxed number type throws rather than
                // converting.
                val delay = (source as LicensePlateValueMap).valuesByKey[(keyHolder as LicensePlateValueKey).key] as Long
                (target as LicensePlateCameraView).significantShakeDelay = delay
            }
            5 -> {
                val textView = (target as MRZCameraView).permissionBinding.b
                textView.text = (source as MrzValueMap).valuesByKey[(keyHolder as MrzValueKey).key] as String
            }
            6 -> {
                val textView = (target as MedicalCertificateCameraView).permissionBinding.e
                textView.text = (source as MedicalCertificateValueMap).valuesByKey[(keyHolder as MedicalCertificateValueKey).key] as String
            }
            else -> {
                // Any kind outside 0..6 lands here and needs p1 to be a PointerChange; the other
                // kinds ignore p1.
                val change = p1 as PointerChange
                val position = change.position
                val layout = source as TouchLayout
                if ((target as TouchTargets.Target).hits(position, layout)) {
                    // The change is consumed and the flag set only on a hit; a miss leaves both
                    // untouched.
                    change.consume()
                    (keyHolder as BooleanHolder).value = true
                }
            }
        }
    }
}

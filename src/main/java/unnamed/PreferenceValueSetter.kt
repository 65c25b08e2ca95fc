package unnamed

import android.content.pm.PackageManager
import android.view.View
import com.dalnezo.app.android.R
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView

class PreferenceValueSetter(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val variant: Int,
) : Function1<Any, Unit> {

    /**
     * variant decides which of first, second and third is the values map, the key and the target,
     * and the roles differ between branches. A missing key or a wrong type fails the cast.
     */
    override operator fun invoke(receiver: Any) {
        when (variant) {
            0 -> {
                val longValue = (first as DetectionIntervalValues).values[(second as DetectionIntervalKey).key] as Long
                (third as ScannerOptions).detectionInterval = longValue
            }
            1 -> {
                val longValue = (second as BarcodeIntervalValues).values[(third as BarcodeIntervalKey).key] as Long
                (first as BarcodeCameraView).setSuccessfulDetectionInterval(longValue)
            }
            2 -> {
                val booleanValue = (second as ToggleValues).values[(third as ToggleKey).key] as Boolean
                (first as ToggleHolder).state.value = booleanValue
            }
            3 -> {
                val booleanValue = (second as CameraFlagValues).values[(third as CameraFlagKey).key] as Boolean
                ((first as BarcodeCameraView).d.b.getCameraConfiguration() as BarcodeScannerView.a).`this$0`.d.d.o(booleanValue)
            }
            4 -> {
                val fl = first as ScannerLayoutBinding
                val ll = fl.flashBtn
                val booleanValue = (second as FlashValues).values[(third as FlashKey).key] as Boolean
                // The flash button is shown only when the flag is false and the device reports a
                // camera flash.
                ll.visibility = if (!booleanValue &&
                    fl.flashBtn.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                ) View.VISIBLE else View.GONE
            }
            5 -> {
                // Colours the camera preview view when the container has one, otherwise the
                // container itself.
                val intValue = (first as PreviewColorValues).values[(second as PreviewColorKey).key] as Int
                (third as FlashViewHolder).containerView
                    .findViewById<View?>(R.id.camera_preview_view)
                    ?.setBackgroundColor(intValue) ?: (third as FlashViewHolder).containerView.setBackgroundColor(intValue)
            }
            6 -> {
                val intValue = (second as IntOptionValues).values[(third as IntOptionKey).key] as Int
                (first as IntOptions).value = intValue
            }
            7 -> {
                val stringValue = (second as TextOptionValues).values[(third as TextOptionKey).key] as String
                (first as TextOptions).text = stringValue
            }
            else -> {
                // Every variant other than 0 to 7 lands here.
                val cameraModule = (second as VinCameraValues).values[(third as VinCameraKey).key] as CameraModule
                (first as VinScannerCameraView).setCameraModule(cameraModule)
            }
        }
    }
}

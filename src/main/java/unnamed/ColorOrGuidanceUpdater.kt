package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import com.dalnezo.app.android.R

class ColorOrGuidanceUpdater(
    val source: Any,
    val key: Enum<*>,
    val target: Any,
    val host: Any,
    val tag: Int
) : (Any) -> Unit {

    override fun invoke(receiver: Any) {
        when (tag) {
            0 -> {
                val color = (source as ArgumentMap).values[(key as ArgumentKey).key] as Int
                val window: Window? = (target as BaseDocumentScannerActivity).getWindow()
                // Int.MIN_VALUE is the flag that draws the system bar backgrounds, which is
                // required before setStatusBarColor has any effect.
                window?.addFlags(Int.MIN_VALUE)
                window?.setStatusBarColor(color)
                // On a light color, above 0.5 luminance, the status bar switches to dark icons so
                // they stay readable.
                if (ColorMath.luminance(color) > 0.5) {
                    val decorView: View? = window?.getDecorView()
                    decorView?.setSystemUiVisibility(8192)
                }
                (host as ScannerLayoutBinding).header.setBackgroundColor(color)
            }
            else -> {
                val strings = (source as GuidanceArgumentMap).values[(key as GuidanceArgumentKey).key] as MedicalCertificateUserGuidanceStrings
                val context: Context = host as BaseMedicalCertificateRecognizerActivity
                // Any guidance string that was not configured falls back to the SDK resource.
                val startScanning = strings.startScanning ?: context.getString(R.string.gallero_sdk_mc_start_scanning)
                val scanning = strings.scanning ?: context.getString(R.string.gallero_sdk_mc_scanning)
                val processing = strings.processing ?: context.getString(R.string.gallero_sdk_mc_processing)
                val capturing = strings.capturing ?: context.getString(R.string.gallero_sdk_mc_capturing)
                // The constructor takes capturing before processing, which is not the order the
                // strings are read in.
                val updated = MedicalCertificateUserGuidanceStrings(startScanning, scanning, capturing, processing)
                (target as MedicalCertificateViewModel).userGuidanceStrings = updated
            }
        }
    }
}

/*
 * Holds the scanner SDK's set-up options and a background licence re-check. LicenseCheckTask is an
 * inner class, so it needs a GalleroSetup instance. On the background thread it asks the holder's
 * manager to check the licence and returns the resulting status.
 */
package unnamed

import android.app.Application
import android.os.AsyncTask
import io.gallero.sdk.core.contourdetector.ContourDetector

/** The scanner SDK's set-up options, filled in by the app's initializer. */
class GalleroSetup {
    var licenseValid = false
    var previewEnabled = false
    var contourType: ContourDetector.ContourDetectorType = ContourDetector.ContourDetectorType.ML_BASED
    var barcodeType: BarcodeDetectorConfig.Type = BarcodeDetectorConfig.Type.DEFAULT

    /**
     * Checks the installed licence again in the background, for the SDK with the given feature modules
     * (barcode, MRZ, text, document, check, health card, medical certificate).
     */
    @Suppress("DEPRECATION")
    inner class LicenseCheckTask(
        val application: Application,
        val barcode: Boolean,
        val mrz: Boolean,
        val text: Boolean,
        val document: Boolean,
        val check: Boolean,
        val healthCard: Boolean,
        val medicalCertificate: Boolean,
    ) : AsyncTask<Void, Void, LicenseStatus>() {
        @Deprecated("AsyncTask")
        override fun doInBackground(vararg params: Void?): LicenseStatus {
            // Throws IllegalStateException on the background thread if the SDK's manager has not
            // been set.
            val manager = GalleroSdkHolder.getInstance()
            manager.checkLicense()
            // Read after checkLicense, so the status reflects that check.
            return manager.licenseStatus
        }
    }

    companion object {
        /** Set once the SDK is initialised. */
        @JvmStatic
        var enabled = false
    }
}

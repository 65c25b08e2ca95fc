package io.gallero.sdk.ui.view.idcard

import android.os.Bundle
import java.io.Serializable
import unnamed.BaseScannerActivity
import unnamed.ContourDetectorBuilder
import unnamed.IdCardScannerFragment
import unnamed.ScannerComponent
import unnamed.ScannerComponentBuilder
import unnamed.ScannerComponentProvider
import unnamed.ScannerFragment
import unnamed.ScannerModule

class IdCardScannerActivity : BaseScannerActivity(), ScannerComponentProvider {

    /**
     * The component is built on the first getComponent call, and that same instance is returned
     * afterwards.
     */
    private val lazyScanner = lazy {
        ScannerComponentBuilder.builder().run {
            scannerModule(ScannerModule())
            // The contour detector is built with the application context, not the activity.
            ContourDetectorBuilder(application).run {
                contourDetector(build())
            }
            build()
        }
    }

    /**
     * Each configuration entry is copied into its own bundle, which is then nested under
     * "CUSTOM_CONFIGURATION". An empty map still adds an empty bundle.
     */
    override fun createScannerFragment(scannerConfiguration: Map<String, Serializable>): ScannerFragment {
        val scannerFragment = IdCardScannerFragment()
        val fragmentArgs = Bundle()
        val customConfigurationBundle = Bundle()
        scannerConfiguration.entries.forEach { (key, value) ->
            customConfigurationBundle.putSerializable(key, value)
        }
        fragmentArgs.putBundle("CUSTOM_CONFIGURATION", customConfigurationBundle)
        return scannerFragment.also { it.arguments = fragmentArgs }
    }

    override fun getComponent(): ScannerComponent {

        return lazyScanner.value
    }
}

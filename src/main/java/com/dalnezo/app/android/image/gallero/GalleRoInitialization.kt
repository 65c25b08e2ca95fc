package com.dalnezo.app.android.image.gallero

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.startup.Initializer
import com.dalnezo.app.android.core.initializer.ThreeTenInitializer
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sap.SapManager
import io.gallero.sdk.b
import io.gallero.sdk.c
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.d
import io.gallero.sdk.e
import unnamed.ContourDetectorConfig
import unnamed.CoroutineBuilders
import unnamed.GeneralUtils
import unnamed.ImageProcessor
import unnamed.ImageProcessorConfig
import unnamed.LicenseStatus
import unnamed.SdkCallback
import unnamed.SdkUtils
import unnamed.ViewModelScope

class GalleRoInitialization : Initializer {

    /**
     * Runs after ThreeTenInitializer, which must be ready before the SDK starts.
     */
    override fun dependencies(): List<Class<ThreeTenInitializer>> =
        listOf(ThreeTenInitializer::class.java)

    override fun initialize(context: Context): Any {
        val sdk = e()
        val application = context as Application
        val sdkLicenseKey = "YOUR_GALLERO_LICENSE_KEY"
        // The key is stored in default preferences before the SDK reads its license, so it must be
        // written before the native setup below.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putString(
                "GALLERO_SDK_LICENSE_KEY",
                sdkLicenseKey
            )
            .apply()
        sdk.a_6 = true
        // Selects the ML-based image processor; this value is later copied into the processor
        // config.
        sdk.b = ImageProcessor.Type.ML_BASED
        val callback = SdkCallback(12)
        GeneralUtils.sdkCallback = callback
        if (!sdk.a_6) {
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .remove(
                    "GALLERO_SDK_LICENSE_KEY"
                ).apply()
        }
        // tflite is loaded before scanbotsdk, which may depend on it being present.
        System.loadLibrary("tflite")
        System.loadLibrary("scanbotsdk")
        val sdkCallback = GeneralUtils.sdkCallback
        // Creating the component under the SdkUtils class lock stops two concurrent
        // initializations from each building one.
        synchronized(SdkUtils::class.java) {
            val applicationContext = application.applicationContext
            SdkUtils.sapComponent = SdkUtils.createSapComponent(applicationContext)
        }
        val sapManager: SapManager = SdkUtils.sapManager()
        sapManager.e(b(sdkCallback))
        // Set before launching the coroutine below, which may read it.
        e.f = true
        CoroutineBuilders.launch(sdk.e, e.g, null, d(sdk, application, null), 2)
        TensorFlowUtils.Companion.prepareTensorFlow(true, true)
        val licenseStatus: LicenseStatus = sapManager.c()
        ViewModelScope.primaryConfig = sdk.c
        ViewModelScope.secondaryConfig = sdk.d
        val detectorBuilder = ContourDetectorConfig.Builder()
        val detectorType = ContourDetector.a.ML_BASED
        // The type is assigned twice with the same value; the result is ML-based detection.
        detectorBuilder.type = detectorType
        detectorBuilder.type = detectorType
        ViewModelScope.contourDetectorConfig = ContourDetectorConfig(detectorBuilder)
        val imageProcessorBuilder = ImageProcessorConfig.Builder()
        // BASE is overwritten right away by the processor type chosen earlier (ML_BASED).
        imageProcessorBuilder.type = ImageProcessor.Type.BASE
        imageProcessorBuilder.type = sdk.b
        ViewModelScope.imageProcessorConfig = ImageProcessorConfig(imageProcessorBuilder)
        return c(application)
    }

}

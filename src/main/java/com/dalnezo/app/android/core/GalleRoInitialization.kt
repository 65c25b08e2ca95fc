package com.dalnezo.app.android.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.preference.PreferenceManager
import androidx.startup.Initializer
import io.gallero.sap.NativeLibraries
import io.gallero.sap.SapManager
import unnamed.BarcodeDetectorConfig
import unnamed.ConsoleLogger
import unnamed.ContourDetectorBuilder
import unnamed.ContourDetectorConfig
import unnamed.GalleroDetectors
import unnamed.GalleroSdk
import unnamed.GalleroSdkHolder
import unnamed.GalleroSetup

/**
 * Startup initializer that installs the Gallero license, loads the native libraries and configures
 * the detectors.
 */
internal class GalleRoInitialization : Initializer<ContourDetectorBuilder> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): ContourDetectorBuilder {
        val setup = GalleroSetup()

        //Getting the app
        val application = context as Application

        //Adding license to handle in the sdk
        val licenseKey =
            "iSeuumaEXu5TQX7bdT1EO94HCjkaKViGTpz+g7UUxEX5UEW8B0G5HcQUK4YgBAELITgaWhIBo31AQ1rRiMyEGzi6CfLTdrAH2gZb76ItieLRawl8rxBdig+i3fGDzjwo/xFVidyw7Hyx6PQ3PwcHSkn7Ws0qyYqrx4dYJgoNIIatP7vzuet047VR9ARIXIYcWPd8h4Oz3g40x9UlKmS+hh5t8XL+wb1qrKpYZ+wPC05kqdoFagL3rQhck6JYm0IkSLLUXFa+4ckvpJU5mnLPErbyZzSzi9bpBpIcJlvljbqhFkSymJCrLZ+EOQf/HsyWrAJoxBsIGAMmkw48G8cXTA==\nU2NhbmJvdFNESwpjb20uc21hbGxwZGYuYXBwLmFuZHJvaWQqCjE2MzYzMjk1OTkKMTA3MTAyCjI=\n"
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        prefs.edit().putString(
            "GALLERO_SDK_LICENSE_KEY",
            licenseKey
        ).apply()

        //Mark the license as set
        setup.licenseValid = true

        //Set the logger of the sdk
        GalleroSdk.logger = ConsoleLogger()


        if (!setup.licenseValid) {
            //Remove the stored license if none was set
            PreferenceManager.getDefaultSharedPreferences(application).edit().remove(
                "GALLERO_SDK_LICENSE_KEY"
            ).apply()
        }
        // The native libraries are loaded in this fixed order before the SDK is used, with the SDK
        // library last.
        NativeLibraries.load("jpgt")
        NativeLibraries.load("lept")
        NativeLibraries.load("tess")
        NativeLibraries.load("tflite")
        NativeLibraries.load("scanbotsdk")
        // Locking on the holder class keeps concurrent initialisation from installing two
        // managers.
        synchronized(GalleroSdkHolder::class.java) {

            //Getting the app context
            val appContext = application.applicationContext

            //Accessing the prefs to check if there is a stored license
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val key = "GALLERO_SDK_LICENSE_KEY"

            //Take the stored license, else the one in the manifest meta-data
            val licenseKey =
                if (prefs.contains(key)) prefs.getString(key, "") else {
                    val metaData = try {
                        appContext.packageManager.getApplicationInfo(
                            appContext.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A missing package info is treated the same as having no meta-data.
                        null
                    }
                    if (metaData != null && metaData.containsKey(key)) metaData.getString(key)
                    else null
                }
            GalleroSdk.logger.debug(
                "Gallero licensing",
                "Application ID: " + appContext.packageName
            )
            GalleroSdk.logger.debug(
                "Gallero licensing",
                "License: " + (if (licenseKey.isNullOrEmpty()) "none" else "set")
            )


            //Installing the license in the SAP manager
            val manager: SapManager = SapManager()
            // The licenseKey may be null or empty here; it is logged as "none" in that case.
            manager.install(appContext, licenseKey)
            GalleroSdkHolder.instance = manager
        }
        val instance = GalleroSdkHolder.getInstance()
        GalleroSetup.enabled = true
        // The license check runs on the serial AsyncTask executor, so it completes after this
        // method returns.
        setup.LicenseCheckTask(application, false, false, false, false, false, false, false)
            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        // This status is read right away and may not yet show the result of that check.
        val licenseStatus = instance.licenseStatus
        GalleroSdk.logger.info(
            "GalleroSDKInitializer",
            "GalleroSDK license status : " + licenseStatus.status.name
        )

        // The detector settings are global and apply to every later use of GalleroDetectors.
        GalleroDetectors.sdkListener = null
        GalleroDetectors.enabledDocumentDetectionPreview = setup.previewEnabled
        val contourConfiguration = ContourDetectorConfig.Builder()
        contourConfiguration.type = setup.contourType
        GalleroDetectors.contourDetectorConfig = ContourDetectorConfig(contourConfiguration)
        val barcodeDetectorConfig = BarcodeDetectorConfig.Builder()
        barcodeDetectorConfig.type = setup.barcodeType
        GalleroDetectors.barcodeDetectorConfig = BarcodeDetectorConfig(barcodeDetectorConfig)

        // The builder is returned as the initializer's result and is bound to the application
        // context.
        return ContourDetectorBuilder(application)
    }

}

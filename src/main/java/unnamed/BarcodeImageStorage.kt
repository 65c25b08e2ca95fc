package unnamed

import android.app.Application
import android.preference.PreferenceManager

import java.io.File

class BarcodeImageStorage(val application: Application) {

    val barcodeImageDirectory: File get() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
        val sdkFilesPath = sharedPreferences.getString("CUSTOM_SDK_FILES_PATH", "")
        
        // An empty or absent CUSTOM_SDK_FILES_PATH falls back to the application's default
        // directory.
        return if (isCustomPathSet(sdkFilesPath)) {
            childDir(sdkFilesPath, "barcode_images")
        } else {
            childDir(defaultDir(application).path, "barcode_images")
        }
    }
}

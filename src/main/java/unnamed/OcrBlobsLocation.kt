package unnamed

import android.content.SharedPreferences
import android.net.Uri

class OcrBlobsLocation(preferences: SharedPreferences) {

    /**
     * Falls back to the relative path "ocr_blobs" when the preference is unset.
     */
    val ocrBlobsUri: Uri = Uri.parse(
        preferences.getString(
            "GALLERO_SDK_OCR_BLOBS_PATH",
            "ocr_blobs"
        )
    )
}

package io.gallero.licenseplate

import android.graphics.Bitmap

/**
 * Holds a plate read from native code; croppedImage is null when no crop was provided.
 */
data class NativeLicensePlateScanResult(
    val countryCode: String,
    val licensePlate: String,
    val rawString: String,
    val confidenceValue: Double,
    val validationSuccessful: Boolean,
    val croppedImage: Bitmap?
)

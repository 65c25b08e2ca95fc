package io.gallero.licenseplate

/**
 * A plate counts as recognized once enough accumulated frames agree; scannerStrategy holds a
 * native enum id.
 */
internal data class NativeLicensePlateScannerConfig(
    val minimumNumberOfRequiredFramesWithEqualScanResult: Int,
    val maximumNumberOfAccumulatedFrames: Int,
    val scannerStrategy: Int = NativeLicensePlateScanStrategy.LicensePlateML.nativeId,
    val shouldProvideCroppedImage: Boolean = true
)

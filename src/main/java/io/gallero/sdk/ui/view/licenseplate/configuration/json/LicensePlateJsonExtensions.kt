package io.gallero.sdk.ui.view.licenseplate.configuration.json

import unnamed.LicensePlateScanStrategy

/**
 * Exhaustive over the enum, so a new JSON strategy value stops compilation until it is mapped
 * here.
 */
fun JsonLicensePlateScanStrategy.toSdk(): LicensePlateScanStrategy {
    return when (this) {
        JsonLicensePlateScanStrategy.CLASSIC -> LicensePlateScanStrategy.LicensePlateClassic
        JsonLicensePlateScanStrategy.ML_BASED -> LicensePlateScanStrategy.LicensePlateML
    }
}

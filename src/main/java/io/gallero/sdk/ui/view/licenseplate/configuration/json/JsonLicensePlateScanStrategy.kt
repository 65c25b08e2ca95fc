/*
 * Two choices, like the native strategies LicensePlateClassic and LicensePlateML.
 */
package io.gallero.sdk.ui.view.licenseplate.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonLicensePlateScanStrategy {
    CLASSIC,
    ML_BASED,
}

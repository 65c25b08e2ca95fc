/*
 * nativeId is fixed for each constant, so reordering the constants doesn't change it.
 */
package io.gallero.licenseplate

/** How the native licence plate scanner reads plates, with the id the native engine takes. */
internal enum class NativeLicensePlateScanStrategy(val nativeId: Int) {
    LicensePlateClassic(0),
    LicensePlateML(1),
}

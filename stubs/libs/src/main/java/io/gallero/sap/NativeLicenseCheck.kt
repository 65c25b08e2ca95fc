// Stand-in for the scanner SDK's native licence check (part of its native libraries, which can't be had).
// It verifies no key: every key is refused, so the SDK's licensed features answer as unlicensed.
package io.gallero.sap

object NativeLicenseCheck {
    /** Returns whether [licenseKey] is a valid licence for [applicationId]: never, in this stand-in. */
    @JvmStatic
    fun verify(applicationId: String, licenseKey: String): Boolean = false
}

/*
 * Remembers the app's package name and a licence key from install, and checkLicense turns them
 * into a LicenseStatus. The status stays NotSet until a non-empty key is installed.
 */
package io.gallero.sap

import android.content.Context
import unnamed.LicenseStatus

/**
 * The SDK's licence manager: holds the installed licence key and its status. The key is checked by the SDK's
 * native licence check; without a valid licence every licensed feature answers as unlicensed.
 */
class SapManager {
    private var applicationId: String = ""
    private var licenseKey: String? = null

    var licenseStatus: LicenseStatus = LicenseStatus(LicenseStatus.Status.NotSet)
        private set

    fun install(context: Context, licenseKey: String?) {
        applicationId = context.packageName
        this.licenseKey = licenseKey
        checkLicense()
    }

    /** Checks the installed key again and updates [licenseStatus]. */
    fun checkLicense() {
        // The local copy lets the null-or-empty check smart-cast key to a non-null String for
        // verify.
        val key = licenseKey
        licenseStatus = LicenseStatus(
            when {
                key.isNullOrEmpty() -> LicenseStatus.Status.NotSet
                // verify receives the package name stored by install along with the key.
                NativeLicenseCheck.verify(applicationId, key) -> LicenseStatus.Status.Okay
                else -> LicenseStatus.Status.Invalid
            }
        )
    }
}

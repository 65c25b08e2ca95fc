package com.dalnezo.app.android.core

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GalleroSdkHolder
import unnamed.GalleroSetup
import unnamed.LicenseStatus

@RunWith(RobolectricTestRunner::class)
class GalleRoInitializationTest {
    @Test
    fun theExpiredKeyLeavesTheSdkUnlicensed() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        GalleRoInitialization().create(app)

        val status = GalleroSdkHolder.getInstance().licenseStatus
        assertFalse(status.isEnabled())
        assertEquals(LicenseStatus.Status.Invalid, status.status)
        assertTrue(GalleroSetup.enabled)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("GALLERO_SDK_LICENSE_KEY"))
    }
}

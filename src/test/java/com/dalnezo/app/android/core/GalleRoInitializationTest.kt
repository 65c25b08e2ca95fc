/*
 * Checks how the document SDK behaves once the app's initializer has run with its bundled key. The
 * license status comes out invalid and not enabled. Even so, the setup flag is on and the key is
 * kept in the default shared preferences. A contour-detection controller then answers a frame with
 * a single failure carrying that invalid license status.
 */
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
import io.gallero.sdk.core.contourdetector.ContourDetector
import unnamed.ContourDetectorController
import unnamed.GalleroSdkHolder
import unnamed.GalleroSetup
import unnamed.LicenseStatus
import unnamed.ContourDetectorController.Result
import unnamed.ResultValue

@RunWith(RobolectricTestRunner::class)
class GalleRoInitializationTest {
    @Test
    fun theExpiredKeyLeavesTheSdkUnlicensed() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        // Calls the initializer directly, so the test does not depend on app startup having run
        // it.
        GalleRoInitialization().create(app)

        val status = GalleroSdkHolder.getInstance().licenseStatus
        assertFalse(status.isEnabled())
        assertEquals(LicenseStatus.Status.Invalid, status.status)
        // Initialization still counts as done even though the license is invalid.
        assertTrue(GalleroSetup.enabled)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("GALLERO_SDK_LICENSE_KEY"))
    }

    @Test
    fun documentDetectionAnswersWithTheLicenceErrorWhileUnlicensed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        GalleRoInitialization().create(app)
        val controller = ContourDetectorController(app, ContourDetector(ContourDetector.ContourDetectorType.ML_BASED))
        val results = mutableListOf<Result<ContourDetectorController.DetectedFrame, ResultValue>>()
        // Every result is recorded, so the single() below also proves exactly one result arrived.
        controller.addListener { results.add(it); false }

        // The buffer is 6 × 4 × 3 / 2 = 36 bytes: one byte per pixel for the 6×4 luma plane plus
        // half that again for chroma, the size of a 4:2:0 YUV frame.
        controller.handle(ByteArray(6 * 4 * 3 / 2), 6, 4, 0)

        val failure = results.single() as Result.Failure<ResultValue>
        assertEquals(LicenseStatus.Status.Invalid, failure.error.licenseStatus.status)
    }
}

/*
 * Checks the update service against the Play library's fake update manager. With nothing set, the
 * check gives null. With an immediate update available, a priority of 5 comes out mandatory and a
 * priority of 1 optional.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppUpdateServiceTest {
    private val store = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
    private val service = InAppUpdateService(store)

    private fun check(): Update? {
        val result = service.checkForUpdate()
        // The blocking await holds this thread, so any work the check left on the main looper is
        // run first.
        ShadowLooper.idleMainLooper()
        return runBlocking { result.await() }
    }

    @Test
    fun updateCheckTellsMandatoryFromOptionalUpdates() {
        assertNull(check())

        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        store.setUpdatePriority(5)
        assertEquals(Update.Available.Priority.MANDATORY, (check() as Update.Available).priority)

        store.setUpdatePriority(1)
        assertEquals(Update.Available.Priority.OPTIONAL, (check() as Update.Available).priority)
    }
}

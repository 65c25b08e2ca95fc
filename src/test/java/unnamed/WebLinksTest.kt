/*
 * Builds the custom tab intent for the terms link and checks four things: it opens that URL, the
 * URL ends in the android and terms fragment, sharing is on, and browser headers are attached.
 */
package unnamed

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebLinksTest {
    @Test
    fun customTabIntentOpensTheUrlWithSharingOn() {
        val intent = WebLinks.buildCustomTabIntentForUrl(WebLinks.termsUrl)

        assertEquals(Uri.parse(WebLinks.termsUrl), intent.data)
        assertTrue(WebLinks.termsUrl.endsWith("#r=android&a=terms"))
        assertEquals(CustomTabsIntent.SHARE_STATE_ON, intent.getIntExtra(CustomTabsIntent.EXTRA_SHARE_STATE, -1))
        assertTrue(intent.hasExtra("com.android.browser.headers"))
    }
}

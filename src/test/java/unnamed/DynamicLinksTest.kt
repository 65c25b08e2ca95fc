/*
 * Hands the AppsFlyer processor a resolved link through its deep-linking callback, then asks the
 * service built on that processor for the link of an unrelated URI. The expected tool comes from
 * deep_link_sub1 and the value from deep_link_value, so the answer rests on what the callback
 * stored, not on the URI.
 */
package unnamed

import android.net.Uri
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicLinksTest {
    @Test
    fun oneLinkNamesTheToolToOpenAndCarriesItsValue() {
        val service = DefaultDynamicLinksService(listOf(AppsFlyerOneLinkDynamicLinkProcessor))
        // AppsFlyer reports the link it resolved; DeepLink's factory from a map has an obfuscated name.
        val link = DeepLink.AFKeystoreWrapper(mapOf("deep_link_value" to "token-1", "deep_link_sub1" to "pdf-ocr"))
        AppsFlyerOneLinkDynamicLinkProcessor.onDeepLinking(DeepLinkResult(link, null))

        val data = runBlocking { service.getDynamicLink(Uri.parse("https://example.com/open")) }

        assertEquals(DeepLinkData(ToolCatalog.Convert.FromPdf.ToPdfWithOCR, "token-1"), data)
    }
}

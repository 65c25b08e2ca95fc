package unnamed

import android.net.Uri
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

object AppsFlyerOneLinkDynamicLinkProcessor : OneLinkProcessor, DeepLinkListener {
    private val TIMEOUT = 3.seconds
    private val scope =
        CompletableDeferred<DeepLinkResult>()

    override suspend fun parse(uri: Uri?): DeepLinkData? =
        try {
            // Waits at most three seconds for the listener callback; a timeout lands in the catch
            // and yields null.
            withTimeout(TIMEOUT) {
                // The deferred completes only once, so every later parse call gets the first
                // result delivered.
                scope.await()
            }.let { deepLinkResult ->
                when (deepLinkResult.status) {
                    DeepLinkResult.Status.FOUND -> {
                        val deepLinkValue =
                            deepLinkResult.deepLink.getStringValue("deep_link_value")
                        val deepLinkSub1 = deepLinkResult.deepLink.getStringValue("deep_link_sub1")
                        // An unrecognised or missing sub1 value leaves the tool null while still
                        // carrying the link value.
                        DeepLinkData(
                            tool = when (deepLinkSub1) {
                                "pdf-to-word" -> ToolCatalog.Convert.FromPdf.ToWord
                                "excel-to-pdf" -> ToolCatalog.Convert.ToPdf.FromExcel
                                "pdf-ocr" -> ToolCatalog.Convert.FromPdf.ToPdfWithOCR
                                "word-to-pdf" -> ToolCatalog.Convert.ToPdf.FromWord
                                "jpg-to-pdf" -> ToolCatalog.Convert.ToPdf.FromImage
                                "ppt-to-pdf" -> ToolCatalog.Convert.ToPdf.FromPPT
                                "pdf-to-excel" -> ToolCatalog.Convert.FromPdf.ToExcel
                                "pdf-to-jpg" -> ToolCatalog.Convert.FromPdf.ToImage
                                "pdf-to-ppt" -> ToolCatalog.Convert.FromPdf.ToPPT
                                "compress-pdf" -> ToolCatalog.Compress.Basic
                                "merge-pdf" -> ToolCatalog.Organize.Merge
                                else -> null
                            },
                            link = deepLinkValue
                        )
                    }

                    else -> null
                }
            }
        } catch (_: Throwable) {
            // Any failure, including the timeout, is reported as no deep link.
            null
        }

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        // Later callbacks are ignored because an already completed deferred cannot change its
        // value.
        scope.complete(deepLinkResult)
    }
}

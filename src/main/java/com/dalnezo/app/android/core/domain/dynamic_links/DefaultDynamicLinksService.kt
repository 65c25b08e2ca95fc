/*
 * Resolves a deep link by trying the injected processors in list order; the first non-null answer
 * wins.
 */
package com.dalnezo.app.android.core.domain.dynamic_links

import android.net.Uri
import unnamed.DeepLinkData
import unnamed.DynamicLinksService
import unnamed.OneLinkProcessor

/** Asks each link processor in turn; the first that recognises the link answers. */
class DefaultDynamicLinksService(private val processors: List<OneLinkProcessor>) : DynamicLinksService {

    override suspend fun getDynamicLink(uri: Uri?): DeepLinkData? = extractDynamicLinkData(uri)

    private suspend fun extractDynamicLinkData(link: Uri?): DeepLinkData? {
        // With an empty processor list the result is always null.
        for (processor in processors) {
            processor.parse(link)?.let { return it }
        }
        return null
    }
}

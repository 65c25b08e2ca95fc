/*
 * Turns the launch URI, which may be null, into deep-link data, or null when none is found.
 */
package unnamed

import android.net.Uri

/** The deep link that started the app, if any. */
interface DynamicLinksService {
    suspend fun getDynamicLink(uri: Uri?): DeepLinkData?
}

package unnamed

import android.net.Uri

/** Reads a deep link that the app was opened or installed with. */
interface OneLinkProcessor {
    /** Null when there is no link or it names nothing this app knows. */
    suspend fun parse(uri: Uri?): DeepLinkData?
}

/** A deep link's tool to open and the value it carries (the device token of a smart banner). */
data class DeepLinkData(val tool: ToolCatalog.Tool?, val link: String?)

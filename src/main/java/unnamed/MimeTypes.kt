package unnamed

import android.content.ClipDescription

/** Whether [mimeType] is [desired], where either may hold a wildcard such as image/\*. */
fun mimeTypeMatches(mimeType: String, desired: String): Boolean = ClipDescription.compareMimeTypes(mimeType, desired)

/*
 * Turns a picked content URI into a cached copy for import. The display name comes from the
 * provider, or else from the URI's last path segment. The MIME type comes from the resolver, or
 * else from the name's extension. The content is copied into a new file under the cache's imports
 * folder.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID

/** A file picked by its URI, its content copied into the app's cache for an import. */
class ParsedDocument(val name: String?, val mimeType: String?, val file: File)

/** Reads the name and type behind [uri] and copies its content; null when no stream opens. */
fun parseDocumentUri(context: Context, uri: Uri): ParsedDocument? {
    val resolver = context.contentResolver
    /**
     * A failed query, an empty cursor or a null column all fall back to the URI's last path
     * segment.
     */
    val name = runCatching {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment
    /**
     * An extension that maps to UNKNOWN gives a null type rather than a guess.
     */
    val mimeType = runCatching { resolver.getType(uri) }.getOrNull()
        ?: name?.let { FileType.fromExtension(it).takeUnless { type -> type is FileType.UNKNOWN }?.mimeType }
    /**
     * Returns null only when the resolver gives back no stream; exceptions thrown by
     * openInputStream reach the caller.
     */
    val input = resolver.openInputStream(uri) ?: return null
    /**
     * Each copy gets a random name, so two picks with the same display name do not overwrite each
     * other.
     */
    val file = File(File(context.cacheDir, "imports").apply { mkdirs() }, UUID.randomUUID().toString())
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return ParsedDocument(name, mimeType, file)
}

package unnamed

import android.content.Context
import android.net.Uri

/**
 * Returns null when no stream can be opened. If reading the metadata fails, it falls back to no
 * name, no type and not virtual.
 */
internal suspend fun Context.parseUriAsExportableFile(uri: Uri): ExportableFile? {
    val metadata = runCatching { getUriMetadata(uri) }.getOrDefault(UriMetadata(null, null, false))
    if (metadata.virtual) {
        // A virtual file has no direct stream. The first advertised type that opens a typed
        // descriptor is used.
        val typeNParcelFileDescriptor = contentResolver.getStreamTypes(uri, "*/*")?.firstNotNullOfOrNull { streamType ->
            contentResolver.openTypedAssetFileDescriptor(uri, streamType, null)?.let { it to streamType }
        } ?: return null

        val (parcelFileDescriptor, mimeType) = typeNParcelFileDescriptor
        val data = parcelFileDescriptor.createInputStream().asDataSource()
        val extension = metadata.type?.getFileExtension() ?: mimeType.getFileExtension()

        return ExportableFile(metadata.name, extension, mimeType, data)
    } else {
        val data = contentResolver.openInputStream(uri)?.asDataSource() ?: return null
        // The MIME type comes from the resolver, then the metadata, then application/octet-stream.
        val mimeType = runCatching { contentResolver.getType(uri) }.getOrNull() ?: metadata.type
        val extension = metadata.type?.getFileExtension()

        return ExportableFile(metadata.name, extension, mimeType ?: "application/octet-stream", data)
    }
}

/*
 * Writes export files through the Storage Access Framework. ExportTargetResolver creates a
 * document in the picked folder for each file, ExportJobLauncher copies each file into its target
 * on the IO dispatcher, and TargetFile lets a failed target be deleted.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Writes exported files to places on the device that the user picked. */
object DocumentWriter {
    /** Copies [path] over the content at [uri]. */
    fun write(context: Context, uri: Uri, path: Path): Result<Uri> = runCatching {
        // Mode "wt" writes with truncation, so a shorter file leaves none of the old content's
        // bytes behind.
        val stream = context.contentResolver.openOutputStream(uri, "wt") ?: error("Can't write to $uri")
        // runCatching turns any failure to open or copy into Result.failure.
        stream.use { Files.copy(path, it) }
        uri
    }
}

/** A file made for an export in a picked folder; deleted again when writing it fails. */
class TargetFile(private val context: Context, val uri: Uri) {
    fun delete() {
        DocumentsContract.deleteDocument(context.contentResolver, uri)
    }
}

/** Makes the target file of each exported file in the folder [uri]; null when it can't be made. */
internal class ExportTargetResolver(
    private val scope: CoroutineScope,
    private val context: Context,
    private val uri: Uri,
    private val kind: Int,
) : (ExportableFile) -> Pair<ExportableFile, TargetFile>? {
    override fun invoke(file: ExportableFile): Pair<ExportableFile, TargetFile>? {
        // Converts the picked tree URI into the URI of the folder document itself, which
        // createDocument needs as its parent.
        val folder = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val created = runCatching {
            // The MIME type is derived from the file's type, and the file's name is passed as the
            // display name.
            DocumentsContract.createDocument(context.contentResolver, folder, FileType.fromExtension(file.type).mimeType, file.name)
        }.getOrNull() ?: return null
        return file to TargetFile(context, created)
    }
}

/** Starts writing one exported file into its target. */
internal class ExportJobLauncher(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val context: Context,
) : (Pair<ExportableFile, TargetFile>) -> Deferred<Result<Uri>> {
    /**
     * Each write runs in its own async job on the IO dispatcher within scope, so several files are
     * written at the same time. The results are collected through the Deferred values.
     */
    override fun invoke(job: Pair<ExportableFile, TargetFile>): Deferred<Result<Uri>> =
        scope.async(Dispatchers.IO) { ExportItemCoroutine(context, job.second, job.first).invoke(this) }
}

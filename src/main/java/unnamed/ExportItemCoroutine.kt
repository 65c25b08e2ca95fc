package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class ExportItemCoroutine(
    private val context: Context,
    private val item: TargetFile,
    private val document: ExportableFile
) {
    operator fun invoke(scope: CoroutineScope): Result<Uri> {
        // On a failed write the partially written target is deleted and the original error
        // rethrown, so callers never see a Result holding a failure.
        val result = DocumentWriter.write(context, item.uri, document.path)
        val error = result.exceptionOrNull()
        if (error != null) {
            // Remove the target file; a failure while doing so is kept as suppressed
            runCatching { item.delete() }.exceptionOrNull()?.let { error.addSuppressed(it) }
            throw error
        }
        return result
    }
}

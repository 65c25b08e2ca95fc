package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

internal class ExportDocumentsCoroutine(
    private val documents: ArrayList<ExportableFile>,
    private val context: Context,
    private val uri: Uri
) {
    suspend fun invoke(scope: CoroutineScope): List<Result<Uri>> {
        // Targets the resolver cannot produce are dropped before any job starts; all jobs are
        // launched first and awaited together, in document order.
        return documents
            .asSequence()
            .mapNotNull(ExportTargetResolver(scope, context, uri, 0))
            .map(ExportJobLauncher(0, scope, context))
            .toList()
            .awaitAll()
    }
}

package unnamed

import android.content.Intent
import android.provider.DocumentsContract
import kotlinx.coroutines.flow.firstOrNull

/**
 * Validates the task, reads the documents once, then opens a chooser and reports every requested
 * document as loaded.
 */
internal suspend fun TaskScope.shareTaskExecute(task: DocumentOperation, executor: ShareTaskExecutor) {
    val shareTask = task as? DocumentOperation.Share
    if (shareTask == null) {
        DocumentFlows.emitResult(
            scope = this,
            result = ExecutorResult.TaskFailure(
                exception = IllegalArgumentException("Invalid task type for this executor"),
                isRetry = false
            )
        )
        return
    }

    // Fails before reportStarted, so an empty request never opens a chooser without streams.
    if (shareTask.documents.isEmpty()) {
        DocumentFlows.emitResult(
            scope = this,
            result = ExecutorResult.TaskFailure(
                exception = IllegalArgumentException("No documents provided"),
                isRetry = false
            )
        )
        return
    }

    reportStarted()
    val allDocuments = ShareDocumentsFlow(
        flow = executor.documentRepository.observeDocuments(),
        task = shareTask
    ).firstOrNull()
    // firstOrNull takes only the first emission; null means the flow completed without emitting
    // anything.
    if (allDocuments == null) {
        DocumentFlows.emitResult(
            scope = this,
            result = ExecutorResult.TaskFailure(
                exception = Throwable("No documents found"),
                isRetry = false
            )
        )
        return
    }

    val firstMimeType = allDocuments.firstOrNull()?.fileType

    kotlin.runCatching {
        val builder = ShareHelper.IntentBuilder(shareTask.activity)

        val hasUniformMimeType = allDocuments.all { it.fileType == firstMimeType }
        val isWildcard = !hasUniformMimeType
        val mimeType = if (isWildcard) "*/*" else firstMimeType?.mimeType

        builder.intent.setType(mimeType)
        builder.title = shareTask.shareSheetTitle

        // Streams come from the task's document ids, not from the repository snapshot.
        shareTask.documents.forEach {
            builder.addStream(
                DocumentsContract.buildDocumentUri(
                    /* authority = */ "com.dalnezo.app.android.storageprovider.documents",
                    /* documentId = */ it.documentId
                )
            )
        }

        val intent = builder.createIntent()

        Intent.createChooser(
            intent, /* title = */
            builder.title
        ).apply {
            builder.context.startActivity(this)
        }
    }

    // Return success result for all shared documents
    DocumentFlows.emitOutcomes(
        scope = this,
        result = shareTask.documents.associate {
            it to Outcome.LoadSuccess(setOf(it))
        }
    )
}

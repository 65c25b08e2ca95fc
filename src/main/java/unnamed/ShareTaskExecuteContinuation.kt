package unnamed

import android.content.Intent
import android.provider.DocumentsContract
import androidx.core.app.ShareCompat
import kotlinx.coroutines.flow.firstOrNull

/**
 * Validates the task, reads the documents once, then opens a chooser and reports every requested
 * document as loaded.
 */
internal suspend fun TaskScope.shareTaskExecute(task: DocumentOperation, executor: ShareTaskExecutor) {
    val shareTask = task as? DocumentOperation.Share
    if (shareTask == null) {
        DocumentFlows.publishFailure(this, TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false))
        return
    }

    // Fails before reportStarted, so an empty request never opens a chooser without streams.
    if (shareTask.documents.isEmpty()) {
        DocumentFlows.publishFailure(this, TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false))
        return
    }

    markStarted()
    val allDocuments = ShareDocumentsFlow(
        flow = executor.documentRepository.progressState,
        task = shareTask
    ).firstOrNull()
    // firstOrNull takes only the first emission; null means the flow completed without emitting
    // anything.
    if (allDocuments == null) {
        DocumentFlows.publishFailure(this, TaskResult.UnexpectedFailure(Throwable("No documents found"), false))
        return
    }

    val firstMimeType = allDocuments.firstOrNull()?.type

    kotlin.runCatching {
        val builder = ShareCompat.IntentBuilder(shareTask.activity)

        val hasUniformMimeType = allDocuments.all { it.type == firstMimeType }
        val isWildcard = !hasUniformMimeType
        val mimeType = if (isWildcard) "*/*" else firstMimeType?.mimeType

        builder.setType(mimeType)
        builder.setChooserTitle(shareTask.shareSheetTitle)

        // Streams come from the task's document ids, not from the repository snapshot.
        shareTask.documents.forEach {
            builder.addStream(
                DocumentsContract.buildDocumentUri(
                    /* authority = */ "com.dalnezo.app.android.storageprovider.documents",
                    /* documentId = */ it.value
                )
            )
        }

        val intent = builder.intent

        Intent.createChooser(
            intent, /* title = */
            shareTask.shareSheetTitle
        ).apply {
            shareTask.activity.startActivity(this)
        }
    }

    // Return success result for all shared documents
    DocumentFlows.publishResults(
        this,
        shareTask.documents.associate {
            it to Result2.NetworkSuccess(setOf(it))
        }
    )
}

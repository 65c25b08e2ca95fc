package unnamed

import android.net.Uri

internal class LoadPdfFromUriCoroutine(
    private val presenter: EditorPresenter,
    private val uri: Uri,
) {
    suspend fun run() {
        // Failures of the import are swallowed.
        runCatching {
            // Imports into temporary storage under a fresh id. A null result is treated as a
            // failure below.
            val result = presenter.documentsService.executeTask(
                DocumentOperation.Import(
                    listOf(
                        DocumentOperation.Import.ImportSource.UriSource(
                            uri = uri,
                            desiredId = Document.Id.create(),
                        )
                    ),
                    preferredLocation = Document.Location.TEMPORARY,
                )
            )
            when (val outcome = result?.outcome) {
                is DocumentTask.Result.Outcome.Failure -> {
                    presenter.view()?.showError(outcome.error.toErrorCode())
                }

                is DocumentTask.Result.Outcome.Success -> {
                    // Only the first imported id is opened. An empty result reports a generic
                    // failure instead of opening anything.
                    val documentId = outcome.data.values.flatten().firstOrNull()?.value
                    if (documentId != null) {
                        presenter.openDocument(documentId)
                    } else {
                        presenter.view()?.showError(DocumentError.Failed(null, false).toErrorCode())
                    }
                }

                null -> {
                    presenter.view()?.showError(DocumentError.Failed(null, false).toErrorCode())
                }
            }
        }
    }
}

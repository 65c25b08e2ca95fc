package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens the system document picker and returns the picked document URIs. */
class OpenDocumentsContract : ResultContract<OpenDocumentsInput, OpenDocumentsResult>() {
    override fun createIntent(context: Context, input: OpenDocumentsInput): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .setType("*/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.allowMultiple)
        .putExtra(Intent.EXTRA_MIME_TYPES, input.mimeTypes.toTypedArray())
        .addCategory(Intent.CATEGORY_OPENABLE)

    override fun parseResult(intent: Intent?, resultCode: Int): OpenDocumentsResult {
        // Any result other than OK, such as cancel, gives an empty list.
        if (resultCode != Activity.RESULT_OK) return OpenDocumentsResult(emptyList())
        val clipData = intent?.clipData
        val directUri = intent?.data
        val uris = when {
            // A single data URI wins over clip data; with neither, the list is empty.
            directUri != null -> listOf(directUri)
            clipData != null -> List(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
            else -> emptyList()
        }
        return OpenDocumentsResult(uris)
    }
}

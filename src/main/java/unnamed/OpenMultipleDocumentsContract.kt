package unnamed

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract
import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenMultipleDocumentsContract : ActivityResultContract<Array<String>, List<Uri>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .setType("*/*")
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>,
    ): ActivityResultContract.SynchronousResult<List<Uri>>? = null

    /**
     * Cancellation or a null intent yields an empty list, never null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> = intent
        ?.takeIf { resultCode == Activity.RESULT_OK }
        ?.parseResult()
        .orEmpty()

    private fun Intent.parseResult(): List<Uri> {
        // A set, so a URI reported both in data and in clipData appears only once; insertion order
        // is kept.
        val result = mutableSetOf<Uri>()
        data?.let(result::add)

        val clipData = clipData
        // Early exit when the picker returned nothing.
        if (clipData == null && result.isEmpty()) {
            return emptyList()
        }
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let(result::add)
            }
        }

        return ArrayList(result)
    }
}

package unnamed

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * ActivityResultContract for creating new empty documents from providers that support it.
 */
class CreateDocumentContract(val mimeType: String) : ActivityResultContract<String, Uri?>() {
    /**
     * input becomes the suggested file name.
     */
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_CREATE_DOCUMENT)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_TITLE, input)
    }

    /**
     * Returning null means the picker is always launched.
     */
    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Uri?>? {
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A null intent or any result other than RESULT_OK yields null.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
    }
}

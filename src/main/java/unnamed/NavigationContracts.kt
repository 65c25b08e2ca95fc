/*
 * Builds document-picker contracts from two functions of the input: one gives the MIME type, the
 * other whether several files may be picked (always, for GetFiles). registerNavCallback makes a
 * fresh NavigationContracts, lets the caller choose one of its contracts, and registers it on the
 * fragment.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/** Picks files of the type [extString] names (all files without one). */
data class GetFilesArgs(val extString: String? = null)

/** The system pickers the app's screens open, each giving the picked documents. */
internal class NavigationContracts {
    val GetFiles: ActivityResultContract<GetFilesArgs, List<Uri>> = PickDocuments(mimeType = { args ->
        args.extString?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "*/*"
    })

    val GetImages: ActivityResultContract<GetImagesArgs, List<Uri>> = PickDocuments({ "image/*" }, { it.allowMultiple })

    private class PickDocuments<I>(
        private val mimeType: (I) -> String,
        private val allowMultiple: (I) -> Boolean = { true },
    ) : ActivityResultContract<I, List<Uri>>() {
        override fun createIntent(context: Context, input: I): Intent =
            Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType(input))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple(input))

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            // A cancelled pick gives an empty list, never null.
            if (intent == null || resultCode != android.app.Activity.RESULT_OK) return emptyList()
            val clip = intent.clipData
            // Several picked files come as clipData, one item each; a single pick may come as data
            // alone, which is listed only when present.
            return if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
        }
    }
}

/** Registers the picker that [contract] chooses; [callback] gets what was picked. */
internal fun <I, O> Fragment.registerNavCallback(
    contract: (NavigationContracts) -> ActivityResultContract<I, O>,
    callback: (O) -> Unit,
): ActivityResultLauncher<I> = registerForActivityResult(contract(NavigationContracts())) { callback(it) }

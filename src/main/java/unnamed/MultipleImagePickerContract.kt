package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

class MultipleImagePickerContract : ResultContract() {
    override fun createIntent(context: Context, input: Any): Intent =
        (input as GetImagesArgs).run {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
                .addCategory(Intent.CATEGORY_OPENABLE)
        }

    /**
     * A cancelled or failed pick gives null, unlike a successful pick with no data, which gives an
     * empty list.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): PickedImages? =
        if (resultCode == Activity.RESULT_OK) {
            val singleData = intent?.data
            val multiData = intent?.clipData

            PickedImages(
                if (multiData != null) List(multiData.itemCount) { index -> multiData.getItemAt(index).uri }
                else if (singleData != null) ListUtils.listOf(singleData)
                else EmptyList
            )
        } else null
}

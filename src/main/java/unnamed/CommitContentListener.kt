package unnamed

import android.content.ClipData
import android.os.Bundle
import android.view.inputmethod.InputContentInfo
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

class CommitContentListener(
    @JvmField val target: ContentTarget
) : InputConnectionCompat.OnCommitContentListener {
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts

        // request read access to the content when the flags ask for it
        if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                e.toString()
                return false
            }
            val requestPermissionPayload = inputContentInfo.unwrap() as InputContentInfo
            // A copy of opts is made so the caller's bundle is not modified when the content info
            // is added.
            opts =
                if (opts == null) Bundle() else Bundle(opts)

            opts.putParcelable("EXTRA_INPUT_CONTENT_INFO", requestPermissionPayload)
        }
        val holder = target.holder
        val single = ClipData.Item(inputContentInfo.contentUri)
        val clip = ClipData(
            inputContentInfo.description,
            single
        )
        inputContentInfo.description
        inputContentInfo.linkUri
        opts ?: Bundle.EMPTY
        val handler = holder.handler
        // When the target holder has a handler, it is invoked and an exception is then thrown;
        // without a handler the commit reports false.
        if (handler != null) {
            handler.handle()
            throw NullPointerException()
        }

        return false
    }
}

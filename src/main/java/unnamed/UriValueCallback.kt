package unnamed

import android.net.Uri
import android.webkit.ValueCallback

/**
 * A ValueCallback that ignores the received Boolean value and passes the parsed [url] to [callback].
 */
internal class UriValueCallback(
    private val url: String,
    private val callback: (uri: Uri) -> Unit
) : ValueCallback<Boolean> {

    override fun onReceiveValue(value: Boolean?) {
        // The url is parsed on every callback, whatever the Boolean, including null.
        Uri.parse(url).also(callback)
    }

}

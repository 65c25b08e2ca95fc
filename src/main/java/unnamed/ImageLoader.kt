/*
 * Glide access by activity, and a background loader that decodes content URIs into bitmaps.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.util.concurrent.Executors

object ImageLoader {
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    /** Loads the pictures at [uris] off the main thread and hands them to [onLoaded] on the main thread. */
    fun loadBitmaps(activity: Activity, uris: List<Uri>, onLoaded: (List<Bitmap>) -> Unit) {
        // A single thread runs the loads one at a time, in the order they were asked for.
        executor.execute {
            // URIs whose stream is null or won't decode are dropped, so the result can be shorter
            // than uris and indexes need not line up.
            val bitmaps = uris.mapNotNull { uri ->
                activity.contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) }
            }
            activity.runOnUiThread { onLoaded(bitmaps) }
        }
    }

    private val executor = Executors.newSingleThreadExecutor()
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

object ActivityUtils {
    @JvmStatic
    fun createIntent(context: Context, className: String): Intent = Intent().setClassName(context, className)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun launch(activity: Activity, intent: Intent, requestCode: Int, options: Bundle? = null) {
        if (requestCode >= 0) activity.startActivityForResult(intent, requestCode, options)
        else activity.startActivity(intent, options)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        launch(activity, intent, requestCode, options)

    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        launch(activity, intent, requestCode, options)
}

object FileNameUtils {
    /** A suffix that tells files apart by the time they were made. */
    fun createSuffix(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
}

object Limitation {
    enum class Trigger : Serializable { PRO_FEATURE, LIMIT }
}

/** The scan context (the tool that started the scan) handed on between the scan screens. */
object ScanContextExtras {
    data class ScanContext(val tool: String?) : Serializable

    private const val KEY = "scan_context"

    @Suppress("DEPRECATION")
    fun read(intent: Intent): ScanContext? = intent.getSerializableExtra(KEY) as? ScanContext

    fun write(intent: Intent, scanContext: ScanContext?) {
        if (scanContext != null) intent.putExtra(KEY, scanContext)
    }
}

object ImageLoader {
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    /** Loads the pictures at [uris] off the main thread and hands them to [onLoaded] on the main thread. */
    fun loadBitmaps(activity: Activity, uris: List<Uri>, onLoaded: (List<Bitmap>) -> Unit) {
        executor.execute {
            val bitmaps = uris.mapNotNull { uri ->
                activity.contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) }
            }
            activity.runOnUiThread { onLoaded(bitmaps) }
        }
    }

    private val executor = Executors.newSingleThreadExecutor()
}

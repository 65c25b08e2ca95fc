/*
 * Wraps activity launching so one method picks between a plain start and a start for result, based
 * on the request code.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityUtils {
    @JvmStatic
    fun createIntent(context: Context, className: String): Intent = Intent().setClassName(context, className)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun launch(activity: Activity, intent: Intent, requestCode: Int, options: Bundle? = null) {
        // A negative requestCode starts the activity without a result, while 0 and above use
        // startActivityForResult. For example, -1 starts normally, while 7 later reaches
        // onActivityResult with requestCode 7.
        if (requestCode >= 0) activity.startActivityForResult(intent, requestCode, options)
        else activity.startActivity(intent, options)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        launch(activity, intent, requestCode, options)

    /**
     * Despite its name, it also starts for a result when requestCode is 0 or more, since it goes
     * through launch.
     */
    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        launch(activity, intent, requestCode, options)
}

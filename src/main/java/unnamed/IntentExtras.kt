/*
 * Keeps one Serializable under a fixed key, so a later put replaces an earlier one.
 */
package unnamed

import android.content.Intent
import java.io.Serializable

/** The extras a scan screen hands on to the next one. */
object IntentExtras {
    private const val KEY = "scan_extras"

    @Suppress("DEPRECATION")
    fun get(intent: Intent): Serializable? = intent.getSerializableExtra(KEY)

    fun put(intent: Intent, extras: Serializable?) {
        // A null value leaves the intent as it was.
        if (extras != null) intent.putExtra(KEY, extras)
    }
}

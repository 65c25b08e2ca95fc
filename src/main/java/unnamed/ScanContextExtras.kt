/*
 * Stores the scan context in an intent as a Serializable extra under one key.
 */
package unnamed

import android.content.Intent
import java.io.Serializable

/** The scan context (the tool that started the scan) handed on between the scan screens. */
object ScanContextExtras {
    data class ScanContext(val tool: String?) : Serializable

    private const val KEY = "scan_context"

    /**
     * Gives null when the extra is absent or isn't a ScanContext.
     */
    @Suppress("DEPRECATION")
    fun read(intent: Intent): ScanContext? = intent.getSerializableExtra(KEY) as? ScanContext

    fun write(intent: Intent, scanContext: ScanContext?) {
        // A null context writes nothing, so any context already in the intent stays.
        if (scanContext != null) intent.putExtra(KEY, scanContext)
    }
}


/*
 * Shows the camera's snapping mode on the shutter: each method sets the label from string
 * resources and records the mode in isAutoMode, which only these two methods change.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dalnezo.app.android.R

/** The camera's shutter: shows whether pictures are snapped automatically or by hand. */
class ScanShutterButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    /**
     * Starts false before either method runs.
     */
    var isAutoMode = false
        private set

    /** Auto-snapping mode. */
    fun showAutoMode() {
        isAutoMode = true
        setText(R.string.scan_shutter_auto)
    }

    /** Manual mode. */
    fun showManualMode() {
        isAutoMode = false
        setText(R.string.scan_shutter_manual)
    }
}

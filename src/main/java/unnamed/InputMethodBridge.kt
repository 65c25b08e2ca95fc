package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager

/**
 * Forwards [InputMethodDelegate] calls for [view] to the Android
 * [android.view.inputmethod.InputMethodManager].
 */
open class InputMethodBridge(@JvmField val view: View) : InputMethodDelegate {

    @JvmField
    var inputMethodManager: InputMethodManager? = null

    /**
     * Composing text is not forwarded; this call does nothing.
     */
    override fun finishComposing() = Unit

    final override fun restartInput() {
        getInputMethodManager().restartInput(view)
    }

    final override fun sendKeyEvent(event: KeyEvent) {
        getInputMethodManager().dispatchKeyEventFromInputMethod(view, event)
    }

    final override fun updateSelection(selStart: Int, selEnd: Int, candStart: Int, candEnd: Int) {
        getInputMethodManager().updateSelection(view, selStart, selEnd, candStart, candEnd)
    }

    final override fun updateCursorAnchorInfo(info: CursorAnchorInfo) {
        getInputMethodManager().updateCursorAnchorInfo(view, info)
    }

    /** Looks up the system input method manager once and caches it. */
    fun getInputMethodManager(): InputMethodManager {
        // The manager is looked up lazily on first use and cached; a missing service makes the
        // cast throw.
        var manager = inputMethodManager
        if (manager == null) {
            val service = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            manager = service as InputMethodManager
            inputMethodManager = manager
        }
        return manager
    }
}

package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputMethodHelper(val view: View) {

    /**
     * Created on first access of inputMethodManager, not with the helper. NONE skips locking, so
     * only touch it from one thread, normally the UI thread.
     */
    val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    val inputMethodManager: InputMethodManager by inputMethodManagerLazy

    fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int,
    ) {
        // Reports the view's selection and composition span to the input method so that it can
        // update its candidates.
        inputMethodManager.updateSelection(
            /* view = */ view,
            /* selStart = */ selectionStart,
            /* selEnd = */ selectionEnd,
            /* candidatesStart = */ compositionStart,
            /* candidatesEnd = */ compositionEnd
        )
    }
}

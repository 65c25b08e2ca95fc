/*
 * Confirmation dialog for discarding changes: the positive button calls the listener, and the
 * negative one only dismisses.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalnezo.app.android.R

/** Asks whether to discard the unsaved changes; [listener] hears a yes. */
class DiscardDialog : DialogFragment() {

    interface DiscardListener {
        fun onDiscard()
    }

    /**
     * Not saved with the fragment: after recreation, such as on rotation, it is null until set
     * again, and Discard then does nothing.
     */
    var listener: DiscardListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.ThemeOverlay_AlertDialog)
            .setTitle(R.string.discard_changes_title)
            .setMessage(R.string.discard_changes_message)
            .setPositiveButton(R.string.discard_changes_discard) { _, _ -> listener?.onDiscard() }
            .setNegativeButton(R.string.discard_changes_keep, null)
            .create()
}

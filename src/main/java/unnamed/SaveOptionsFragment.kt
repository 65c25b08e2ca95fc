package unnamed

import android.os.Bundle
import android.view.View
import com.dalnezo.app.android.editor.databinding.FragmentSaveOptionsBinding

class SaveOptionsFragment : BindingFragment<FragmentSaveOptionsBinding>(FragmentSaveOptionsBinding::inflate) {

    interface SaveOptionsListener {
        fun onSaveCopy()
        fun onReplaceExisting()
    }

    var listener: SaveOptionsListener? = null

    var helper: SaveOptionsHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each option tells the listener which was chosen and closes the sheet.
        val SaveCopyListener = View.OnClickListener { listener?.onSaveCopy(); dismiss() }
        requireBinding().optionSaveCopy.setOnClickListener(SaveCopyListener)
        requireBinding().optionReplaceExisting.setOnClickListener(
        View.OnClickListener { listener?.onReplaceExisting(); dismiss() }
    )}
}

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

        // Each option gets its own click router; the numeric argument selects which action the
        // router performs, 3 for save copy and 2 for replace.
        val SaveCopyListener = CancelClickListener(this, 3)
        requireBinding().optionSaveCopy.setOnClickListener(SaveCopyListener)
        requireBinding().optionReplaceExisting.setOnClickListener(
        ViewClickRouter(this, 2)
    )}
}

package unnamed

import android.view.KeyEvent
import android.view.View
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

/**
 * Maps a click to one of two actions chosen by clickAction; the target must be the matching type,
 * or the cast throws.
 */
class ClickActionListener(private val target: KeyEvent.Callback, private val clickAction: Int) : View.OnClickListener {
    companion object {
        private const val CLICK_CLEAR = 0
    }

    override fun onClick(v: View) {
        when (clickAction) {
            // Clearing resets the drawing and swaps the Clear label for the draw-here hint, then
            // marks no signature as drawn.
            CLICK_CLEAR -> (target as CreateSignatureActivity).apply {
                binding.drawingView.clear()
                binding.textViewClear.hide()
                binding.textViewDrawHere.show()
                setSignatureDrawn(false)
            }
            else -> (target as FinderDocumentScannerCameraView).permissionViewModel.onPermissionButtonClicked()
        }
    }
}

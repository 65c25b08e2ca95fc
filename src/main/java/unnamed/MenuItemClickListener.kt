package unnamed

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity

/**
 * Handles the toolbar menu of the create-signature screen by reading the current canvas and
 * passing it to the presenter.
 */
class MenuItemClickListener(val activity: CreateSignatureActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create -> {
                val canvasData = activity.viewBinding.canvas.getCanvasData()
                activity.presenter.createSignature(
                        canvasData.bitmap,
                        canvasData.hexColor,
                        activity.args.type
                )
                // Only the create action counts as handled. Other items return false so they fall
                // through to default menu handling.
                true
            }
            else -> false
        }
    }
}

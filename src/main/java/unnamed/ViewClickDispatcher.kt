package unnamed

import android.view.View
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import io.gallero.sdk.ui.view.check.CheckCameraView

/**
 * Type 0 forwards the click to the wrapped listener, type 1 asks for camera permission, and any
 * other type acts as pressing back in the activity.
 */
class ViewClickDispatcher(
    val target: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as View.OnClickListener?)?.onClick(v)
            }
            1 -> {
                (target as CheckCameraView).permissionViewModel.requestPermission()
            }
            else -> {
                (target as OrganizePagesActivity).onBackPressed()
            }
        }
    }
}

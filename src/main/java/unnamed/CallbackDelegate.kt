package unnamed

import android.view.MenuItem
import androidx.credentials.playservices.HiddenActivity
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1vSDK
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.tools.UndoRedoManager
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity

/** Forwards each implemented callback to the object it wraps. */
class CallbackDelegate(
    val wrapped: Any,
) : FailureCallback, BottomNavigationView.b, DoubleTransform, PDFViewCtrl.LockRunnable, AFd1vSDK.AFa1ySDK {

    /**
     * Each override casts wrapped to a different type, so only the interface matching the wrapped
     * object's type may be called.
     */
    override fun transform(d: Double): Double {
        val colorSpace = wrapped as RgbColorSpace
        // The input is clamped to the color space's range before the transfer function, so values
        // outside min..max map to the endpoint results.
        return colorSpace.transferFunction.transform(d.coerceIn(colorSpace.min.toDouble(), colorSpace.max.toDouble()))
    }

    /**
     * Item ids not listed below are ignored.
     */
    override fun a(item: MenuItem) {
        val itemId = item.itemId
        val activity = wrapped as OrganizePagesActivity
        when (itemId) {
            R.id.action_delete -> {
                val presenter = activity.presenter
                val pages = activity.organizePagesAdapter.selectedPages()
                val presenterImpl = presenter as OrganizePagesPresenterImpl
                // An empty selection skips both the edit and the listener, so nothing is reported
                // as changed.
                if (pages.isNotEmpty()) {
                    val editor = presenterImpl.pagesEditor
                    editor.pageOperations.deletePages(pages)
                    // The listener gets the page list read after the operation, so it sees the
                    // result of the edit; a null listener is skipped.
                    editor.listener?.onPagesChanged(editor.currentPages())
                }
            }
            R.id.action_rotate_left -> {
                val presenter = activity.presenter
                val pages = activity.organizePagesAdapter.selectedPages()
                val presenterImpl = presenter as OrganizePagesPresenterImpl
                if (pages.isNotEmpty()) {
                    val editor = presenterImpl.pagesEditor
                    editor.pageOperations.rotatePagesLeft(pages)
                    editor.listener?.onPagesChanged(editor.currentPages())
                }
            }
            R.id.action_rotate_right -> {
                val presenter = activity.presenter
                val pages = activity.organizePagesAdapter.selectedPages()
                val presenterImpl = presenter as OrganizePagesPresenterImpl
                if (pages.isNotEmpty()) {
                    val editor = presenterImpl.pagesEditor
                    editor.pageOperations.rotatePagesRight(pages)
                    editor.listener?.onPagesChanged(editor.currentPages())
                }
            }
            R.id.action_add_page -> {
                // The attached view may be null when detached, and the add page action is then
                // dropped.
                val view = (activity.presenter as OrganizePagesPresenterImpl).attachedView() as OrganizePagesView?
                view?.openAddPage()
            }
        }
        return
    }

    override fun onConfigurationChanged(z: Boolean) {
        AFa1tSDK.a(wrapped as AFa1tSDK, z)
    }

    override fun onFailure(exception: Exception) {
        HiddenActivity.`$r8$lambda$6h_9SR8cK3MImADhkyfzalXd_1Y`(wrapped as HiddenActivity, exception)
    }

    override fun run() {
        UndoRedoManager.a(wrapped as UndoRedoManager)
    }
}

package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.internal.AFj1sSDK
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.slack.circuit.runtime.Navigator

/**
 * kind selects one of four unrelated actions. target and argument are cast to the types that kind
 * expects, and a mismatch throws ClassCastException.
 */
class PagesCallback(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        val argument = this.argument
        val target = this.target
        when (kind) {
            0 -> {
                (target as CaptureSessionCallbacks.Wrapper).callback.onActive(argument as CameraCaptureSession)
                return
            }
            1 -> {
                val activity = target as OrganizePagesActivity
                val intent = activity.intent
                val navArgs = Navigator.getNavArgs(intent)
                // Stays -1 unless the navigation arguments are an add action.
                var pageCount = -1
                if (navArgs is OrganizePagesActivity.PageAction.AddAction) {
                    pageCount = (argument as List<*>).size
                }
                if (activity.autoScroll) {
                    // Counts of one or fewer skip smooth scrolling and are posted to the main
                    // looper instead.
                    if (pageCount <= 1) {
                        Handler(Looper.getMainLooper()).post(PageScrollRunnable(activity, pageCount))
                    } else {
                        val recyclerView: RecyclerView = activity.requireBinding().recyclerViewThumbnails
                        val scroller = PageSmoothScroller(recyclerView.context)
                        // The page count is used directly as the scroll target position.
                        scroller.targetPosition = pageCount
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager != null) {
                            layoutManager.startSmoothScroll(scroller)
                        }
                        activity.requireBinding().recyclerViewThumbnails.addOnScrollListener(
                            OrganizePagesActivity.OverlayScrollListener(activity, pageCount)
                        )
                    }
                    // Cleared so that the auto scroll runs at most once until the flag is set
                    // again.
                    activity.autoScroll = false
                    return
                }
                return
            }
            2 -> {
                (target as TaskRunner).queue.submit(argument as QueuedTask)
                return
            }
            else -> {
                AFj1sSDK.c(target as AFj1sSDK, argument as Runnable)
                return
            }
        }
    }
}

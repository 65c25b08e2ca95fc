package unnamed

import com.google.android.material.sidesheet.SideSheetBehavior

import io.gallero.sdk.ui.camera.GalleroCameraXView

class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : Runnable {

    /**
     * variant picks the action and the type target must have. A target of any other type throws
     * ClassCastException.
     */
    override fun run() {
        val target = this.target
        when (variant) {
            0 -> {
                val view = target as GalleroCameraXView
                GalleroCameraXView.B0
                val analysis = view.E
                if (analysis != null && !view.W.isShutdown) {
                    analysis.C(view.W, PreviewFrameAnalyzer(view))
                }
            }
            1 -> {
                val tracker = target as SideSheetBehavior.d
                tracker.b = false
                val behavior = tracker.`this$0`
                val dragHelper = behavior.i
                // Settling goes on with the same tracker.a while the drag helper reports motion.
                // The h check is reached only once settling has stopped.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.a(tracker.a)
                } else if (behavior.h == 2) {
                    behavior.f(tracker.a)
                }
            }
            else -> {
                val dispatcher = target as SelfDispatcher
                dispatcher.dispatch(dispatcher)
            }
        }
    }
}

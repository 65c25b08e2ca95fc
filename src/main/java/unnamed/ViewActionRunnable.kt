package unnamed

import android.widget.FrameLayout
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

/** A Runnable that performs one of several actions on [target], chosen by [kind]. */
internal class ViewActionRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
  override fun run() {
    when (kind) {
        // When disabled, only the pending flag is cleared and the controller is not updated.
        0 -> with(target as DeferredUpdate) { if (!enabled) { pending.set(false) } else { controller.update(false, true) } }
        // Opens only if the state is still PENDING_OPEN when this runs, so a state change in the
        // meantime makes it a no-op.
        1 -> with(target as SheetController.Callback) { if (owner.state == SheetState.PENDING_OPEN) { owner.tryOpen(false) } }
        2 -> with(target as DocumentScannerCameraView) { binding.t.setOnClickListener(ViewClickListener(this, 0)) }
        3 -> with(target as () -> Unit) { invoke() }
        4 -> with(target as FinderOverlayView) {
            B?.let { view ->
                val params = view.layoutParams as FrameLayout.LayoutParams
                val halfWidth = (c / 2).toInt()
                params.topMargin = D
                params.marginStart = C + halfWidth
                params.marginEnd = E + halfWidth
                params.height = measuredHeight - F - D
                // Assigning layoutParams back makes the view lay out again with the new margins
                // and height.
                view.layoutParams = params
            }
            z?.let { view ->
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.topMargin = u.b
                // The height is derived from the top margin set just above, so these two
                // assignments must keep this order.
                params.height = D - params.topMargin
                view.layoutParams = params
            }
            A?.let { view ->
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = u.d
                params.height = F - params.bottomMargin
                view.layoutParams = params
            }
        }
        else -> with(target as GalleroCameraView) {
            val view = snapAnimationView
            // Posting defers the work to the view's message queue rather than running it inside
            // this runnable.
            view.post(ViewRunnable(view, 1))
        }
    }
  }
}

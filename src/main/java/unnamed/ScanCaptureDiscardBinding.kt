package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalnezo.app.android.R

object DiscardScreenBinding {
    /**
     * Builds a DiscardScreenView from each inflated binding.
     */
    @JvmField
    val discardScreenBindingFactory = ViewBindingDelegate(DiscardScreenCallbacks::class, DiscardScreenInflater) { binding ->
        DiscardScreenView(binding)
    }
}

// Inflates R.layout.scan_capture_discard_screen and binds its required views.
object DiscardScreenInflater : (LayoutInflater, ViewGroup?, Boolean) -> ScanCaptureDiscardScreenBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): ScanCaptureDiscardScreenBinding {
        // Inflated with attachToParent false so the root view comes back, not the parent; it is
        // added by hand below when asked.
        val layoutLoaded = inflater.inflate(R.layout.scan_capture_discard_screen, viewGroup, false)
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true.
            viewGroup!!.addView(layoutLoaded)
        }
        // Id of the view looked up last, reported when it is missing.
        var missingId = R.id.button_cancel
        // Views are looked up in a fixed order; the first one not found ends the chain and its id
        // is reported.
        val cancelButton = ViewBindingUtils.findChildView(R.id.button_cancel, layoutLoaded) as Button?
        if (cancelButton != null) {
            missingId = R.id.button_confirm
            val confirmButton = ViewBindingUtils.findChildView(R.id.button_confirm, layoutLoaded) as Button?
            if (confirmButton != null) {
                missingId = R.id.text_view_description
                val descripitonTitle = ViewBindingUtils.findChildView(R.id.text_view_description, layoutLoaded) as TextView?
                if (descripitonTitle != null) {
                    missingId = R.id.text_view_title
                    val titleTile = ViewBindingUtils.findChildView(R.id.text_view_title, layoutLoaded) as TextView?
                    if (titleTile != null) {
                        missingId = R.id.viewDiscard
                        val discardLayout = ViewBindingUtils.findChildView(R.id.viewDiscard, layoutLoaded) as ConstraintLayout?
                        if (discardLayout != null) {
                            // The layout root must be a FrameLayout, or the cast throws.
                            return ScanCaptureDiscardScreenBinding((layoutLoaded as FrameLayout), (cancelButton), (confirmButton), (discardLayout))
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package, type and entry name for the message.
        val resourceName = layoutLoaded.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}

class SlideDownCancelListener(
    val viewDiscardBinding: ScanCaptureDiscardScreenBinding,
    val viewCallbacks: DiscardScreenCallbacks
) : View.OnClickListener {
    override fun onClick(view: View) {
        val discardView = viewDiscardBinding.viewDiscard
        // Cancel and confirm both slide the panel down and end in onClose.
        ViewAnimations.startAnimation(discardView, R.anim.anim_slide_down, CancelAction(viewCallbacks), 30)
    }
}

class CancelAction(val viewCallbacks: DiscardScreenCallbacks) : () -> Unit {
    override fun invoke() {
        viewCallbacks.onClose()
    }
}

class SlideDownClickListener(
    val viewDiscardBinding: ScanCaptureDiscardScreenBinding,
    val viewCallacks: DiscardScreenCallbacks
) : View.OnClickListener {
    override fun onClick(view: View) {
        val discardView = viewDiscardBinding.viewDiscard
        ViewAnimations.startAnimation(discardView, R.anim.anim_slide_down, DiscardAction(viewCallacks), 30)
    }
}

class DiscardAction(val viewCallacks: DiscardScreenCallbacks) : () -> Unit {
    override fun invoke() {
        viewCallacks.onClose()
    }
}

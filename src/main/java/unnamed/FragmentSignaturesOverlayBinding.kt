/*
 * Binds the signature overlay: a root LinearLayout with two matching slots, one for initials and
 * one for the full signature, plus a network-error text. Each slot has a frame, an image of the
 * saved drawing, a delete icon, a create prompt and an indicator view. inflate builds the layout
 * and passes its root to bind, which fills every field by looking up its id under that root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R

/** View binding of layout/fragment_signatures_overlay.xml: the signature sheet's two slots. */
class FragmentSignaturesOverlayBinding(
    private val rootView: LinearLayout,
    @JvmField val imageViewDeleteInitials: ImageView,
    @JvmField val imageViewDeleteSignature: ImageView,
    @JvmField val imageViewInitials: ImageView,
    @JvmField val imageViewSignature: ImageView,
    @JvmField val layoutInitials: FrameLayout,
    @JvmField val layoutNetworkError: TextView,
    @JvmField val layoutSignature: FrameLayout,
    @JvmField val textViewCreateInitials: TextView,
    @JvmField val textViewCreateSignature: TextView,
    @JvmField val viewInitialsIndicator: View,
    @JvmField val viewSignatureIndicator: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignaturesOverlayBinding {
            val root = inflater.inflate(R.layout.fragment_signatures_overlay, parent, false)
            // The view is inflated without attaching, so bind receives the layout root itself. A
            // null parent with attachToParent true fails on the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional and must follow the constructor's order. Views of the same
         * class, such as the four ImageViews, would still compile if swapped, so a mix-up shows
         * only at run time.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSignaturesOverlayBinding(
            root as LinearLayout,
            ViewBindings.require(root, R.id.image_view_delete_initials),
            ViewBindings.require(root, R.id.image_view_delete_signature),
            ViewBindings.require(root, R.id.image_view_initials),
            ViewBindings.require(root, R.id.image_view_signature),
            ViewBindings.require(root, R.id.layout_initials),
            ViewBindings.require(root, R.id.layout_network_error),
            ViewBindings.require(root, R.id.layout_signature),
            ViewBindings.require(root, R.id.text_view_create_initials),
            ViewBindings.require(root, R.id.text_view_create_signature),
            ViewBindings.require(root, R.id.view_initials_indicator),
            ViewBindings.require(root, R.id.view_signature_indicator),
        )
    }
}

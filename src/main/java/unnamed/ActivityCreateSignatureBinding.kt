/*
 * Binds the signature-drawing screen's layout, and its two included layouts, to typed fields.
 * inflate builds the view tree detached, attaches it when asked, then hands it to bind. bind casts
 * the root and looks up each child by id. The orientation prompt and the loader are bound through
 * their own bind methods, each searching only under the include's root view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R

/** View binding of layout/activity_create_signature.xml (the orientation prompt is optional, as in a layout without it). */
class ActivityCreateSignatureBinding(
    private val rootView: ConstraintLayout,
    @JvmField val orientationPrompt: OrientationPromptBinding?,
    @JvmField val recyclerViewColors: RecyclerView,
    @JvmField val signatureCanvas: SignatureCanvasView,
    @JvmField val textViewClear: TextView,
    @JvmField val textViewDrawHere: TextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val universalLoader: UniversalLoaderBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCreateSignatureBinding {
            // Inflating with attachToParent false makes inflate return the layout root instead of
            // the parent, which the cast in bind needs.
            val root = inflater.inflate(R.layout.activity_create_signature, parent, false)
            // Attaching with a null parent throws NullPointerException at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The orientation prompt is looked up with findViewById and bound only when found, so a
         * layout without it gives null. Every other id goes through ViewBindings.require. The cast
         * throws ClassCastException unless the root is a ConstraintLayout.
         */
        @JvmStatic
        fun bind(root: View) = ActivityCreateSignatureBinding(
            root as ConstraintLayout,
            root.findViewById<View>(R.id.orientation_prompt)?.let { OrientationPromptBinding.bind(it) },
            ViewBindings.require(root, R.id.recycler_view_colors),
            ViewBindings.require(root, R.id.signature_canvas),
            ViewBindings.require(root, R.id.text_view_clear),
            ViewBindings.require(root, R.id.text_view_draw_here),
            ViewBindings.require(root, R.id.toolbar),
            UniversalLoaderBinding.bind(ViewBindings.require(root, R.id.universal_loader)),
        )
    }
}

/** View binding of layout/orientation_prompt.xml. */
class OrientationPromptBinding(private val rootView: FrameLayout, @JvmField val textViewContinueVertical: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * It must be given the include's own root, a FrameLayout, since
         * text_view_continue_vertical is searched only beneath that view.
         */
        @JvmStatic
        fun bind(root: View) = OrientationPromptBinding(root as FrameLayout, ViewBindings.require(root, R.id.text_view_continue_vertical))
    }
}

/** View binding of layout/universal_loader.xml. */
class UniversalLoaderBinding(private val rootView: FrameLayout, @JvmField val textViewInfo: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Receives the view found under universal_loader. The cast requires that view to be a
         * FrameLayout.
         */
        @JvmStatic
        fun bind(root: View) = UniversalLoaderBinding(root as FrameLayout, ViewBindings.require(root, R.id.text_view_info))
    }
}

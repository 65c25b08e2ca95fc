package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dalnezo.app.android.R

/**
 * Inflate this layout [view][OrganizePreviewScreenBinding.root]
 * @param inflater The LayoutInflater used to inflate the views
 * @param parent The view group used to inflate the views
 * @param attachToParent Whether we should attach the view to the parent when inflating
 * @return The generated binding
 */
object OrganizePreviewScreenBindingInflater : BindingInflater<OrganizePreviewScreenBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): OrganizePreviewScreenBinding {
        // Always inflated detached so the child lookups below run before any attach;
        // attachToParent then adds it manually.
        val view = inflater.inflate(R.layout.organize_preview_screen, parent, false)
        if (attachToParent) {
            // attachToParent with a null parent throws here.
            parent!!.addView(view)
        }
        var id: Int

        id = R.id.btn_cancel
        val btnCancel = ViewBindingUtils.findChildViewById(id, view) as Button? ?: throw missingView(view, id)

        id = R.id.btn_confirm
        val btnConfirm = ViewBindingUtils.findChildViewById(id, view) as Button? ?: throw missingView(view, id)

        id = R.id.rv_images
        val rvImages = ViewBindingUtils.findChildViewById(id, view) as RecyclerView? ?: throw missingView(view, id)

        // Title and hint are not kept in the binding but are still required, so a layout lacking
        // them fails fast.
        id = R.id.tv_title
        ViewBindingUtils.findChildViewById(id, view) as TextView? ?: throw missingView(view, id)

        id = R.id.user_guidance_hint
        ViewBindingUtils.findChildViewById(id, view) as TextView? ?: throw missingView(view, id)

        return OrganizePreviewScreenBinding(view as ConstraintLayout, btnCancel, btnConfirm, rvImages)
    }

    /**
     * Builds the error naming the missing view's resource, e.g. its package, type and entry name,
     * so the failing layout is identifiable.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}

package com.dalnezo.app.android.editor.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalnezo.app.android.R
import unnamed.ActivityEditorBinding
import unnamed.SignatureOverlayBinding
import unnamed.StylerBinding
import androidx.viewbinding.ViewBindings

/**
 * Builds the editor binding by hand: every view looked up here is required, so a layout without
 * one fails at inflation.
 */
object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ActivityEditorBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): ActivityEditorBinding {
        // Inflated detached so parent layout params apply; it is attached below only when asked.
        val root = inflater.inflate(
            /* resource = */ R.layout.activity_editor,
            /* root = */ container,
            /* attachToRoot = */ false,
        )
        // attach = true needs a non-null container or this throws.
        if (attach) container!!.addView(root)

        val bottomBarContainer = root.findView<LinearLayout>(R.id.bottom_bar_container)
        val bottomNav = root.findView<BottomNavigationView>(R.id.bottom_nav)
        val btnRename = root.findView<FrameLayout>(R.id.btn_rename)
        val invisibleFullscreenOverlay = root.findView<View>(R.id.invisible_fullscreen_overlay)
        val mainToolbar = root.findView<Toolbar>(R.id.main_toolbar)
        // Looked up only to check it exists; the viewer fragment is added into this container by
        // id.
        root.findView<FragmentContainerView>(R.id.soldebex_fragment_container)
        val progressBar = root.findView<FrameLayout>(R.id.progress_bar)

        // The signature conflict views are only checked to exist and are not kept in the binding.
        val signatureConflict = root.findView<View>(R.id.signature_conflict)
        signatureConflict.findView<Button>(R.id.text_view_cloud_signature)
        signatureConflict.findView<Button>(R.id.text_view_mobile_signature)
        signatureConflict.findView<TextView>(R.id.text_view_resolve_info)
        signatureConflict.findView<TextView>(R.id.text_view_stored_on_cloud)

        val signatureOverlayRoot = root.findView<View>(R.id.signature_overlay)
        signatureOverlayRoot.findView<FragmentContainerView>(R.id.fragment_container)
        val textViewClose = signatureOverlayRoot.findView<TextView>(R.id.text_view_close)
        signatureOverlayRoot.findView<TextView>(R.id.text_view_title)
        // The overlay root must be a ConstraintLayout or the cast throws.
        val signatureOverlay = SignatureOverlayBinding(signatureOverlayRoot as ConstraintLayout, textViewClose)

        val stylerRoot = root.findView<View>(R.id.styler)
        stylerRoot.findView<FrameLayout>(R.id.container_colors)
        val recyclerViewColors = stylerRoot.findView<RecyclerView>(R.id.recycler_view_colors)
        val recyclerViewSignatureColors = stylerRoot.findView<RecyclerView>(R.id.recycler_view_signature_colors)
        val textViewDone = stylerRoot.findView<TextView>(R.id.text_view_done)
        stylerRoot.findView<TextView>(R.id.text_view_title)
        val styler = StylerBinding(stylerRoot as ConstraintLayout, recyclerViewColors, recyclerViewSignatureColors, textViewDone)

        root.findView<FrameLayout>(R.id.toolbar_container)
        val toolbarTitle = root.findView<TextView>(R.id.toolbar_title)

        return ActivityEditorBinding(
            root as ConstraintLayout,
            bottomBarContainer,
            bottomNav,
            btnRename,
            invisibleFullscreenOverlay,
            mainToolbar,
            progressBar,
            signatureOverlay,
            styler,
            toolbarTitle,
        )
    }

    // Looks up a required child view, failing with the resource name when it is missing
    private inline fun <reified T : View> View.findView(id: Int): T =
        ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}

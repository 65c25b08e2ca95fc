package com.dalnezo.app.android.home.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core_ui.common.HelperView
import com.dalnezo.app.android.home.databinding.DashboardActivityBinding

/**
 * Builds the dashboard binding by hand and fails fast when any expected child view is absent from
 * the layout.
 */
object DashboardActivityBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DashboardActivityBinding> {
    public override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DashboardActivityBinding {
        // Inflated with attachToParent false so the root is added to the parent explicitly, below,
        // only when asked.
        val root: View = inflater.inflate(R.layout.dashboard_activity, parent, false)
        if (attachToParent) {
            // attachToParent with a null parent throws here.
            parent!!.addView(root)
        }
        // appBar, coordinatorLayout, fragmentFolder, navigationFragment and paymentErrorContainer
        // are looked up only to check they exist; none of them reaches the binding.
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.app_bar) ?: missing(root, R.id.app_bar)
        val batchActions = ViewBindings.findChildViewById<BottomNavigationView>(root, R.id.batch_actions) ?: missing(root, R.id.batch_actions)
        val batchActionsContainer = ViewBindings.findChildViewById<BottomAppBar>(root, R.id.batch_actions_container) ?: missing(root, R.id.batch_actions_container)
        val bottomAppBar = ViewBindings.findChildViewById<BottomAppBar>(root, R.id.bottom_app_bar) ?: missing(root, R.id.bottom_app_bar)
        val btnAddFiles = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.btn_add_files) ?: missing(root, R.id.btn_add_files)
        val buttonFiles = ViewBindings.findChildViewById<Button>(root, R.id.button_files) ?: missing(root, R.id.button_files)
        val buttonTools = ViewBindings.findChildViewById<Button>(root, R.id.button_tools) ?: missing(root, R.id.button_tools)
        val content = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.content) ?: missing(root, R.id.content)
        val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.coordinatorLayout) ?: missing(root, R.id.coordinatorLayout)
        // The root view must itself be the DrawerLayout; any other root type throws
        // ClassCastException.
        val drawer = root as DrawerLayout
        val fabCamera = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab_camera) ?: missing(root, R.id.fab_camera)
        val fabFiles = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab_files) ?: missing(root, R.id.fab_files)
        val fabGallery = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab_gallery) ?: missing(root, R.id.fab_gallery)
        val fabMenu = ViewBindings.findChildViewById<LinearLayout>(root, R.id.fab_menu) ?: missing(root, R.id.fab_menu)
        val fragmentFolder = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_folder) ?: missing(root, R.id.fragment_folder)
        val helperView = ViewBindings.findChildViewById<HelperView>(root, R.id.helper_view) ?: missing(root, R.id.helper_view)
        val layoutCamera = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layout_camera) ?: missing(root, R.id.layout_camera)
        val layoutFiles = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layout_files) ?: missing(root, R.id.layout_files)
        val layoutGallery = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layout_gallery) ?: missing(root, R.id.layout_gallery)
        val navigationFragment = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.navigation_fragment) ?: missing(root, R.id.navigation_fragment)
        val paymentErrorContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.payment_error_container) ?: missing(root, R.id.payment_error_container)
        val progressBar = ViewBindings.findChildViewById<LinearLayout>(root, R.id.progress_bar) ?: missing(root, R.id.progress_bar)
        val progressText = ViewBindings.findChildViewById<TextView>(root, R.id.progress_text) ?: missing(root, R.id.progress_text)
        val snackLayout = ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.snack_layout) ?: missing(root, R.id.snack_layout)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar) ?: missing(root, R.id.toolbar)
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.view_pager) ?: missing(root, R.id.view_pager)
        // drawer fills both the root slot and the drawer slot, so argument order must match the
        // binding constructor exactly.
        return DashboardActivityBinding(drawer, batchActions, batchActionsContainer, bottomAppBar,
                btnAddFiles, buttonFiles, buttonTools, content, drawer,
                fabCamera, fabFiles, fabGallery, fabMenu, helperView, layoutCamera,
                layoutFiles, layoutGallery, progressBar,
                progressText, snackLayout, toolbar, viewPager)
    }

    /**
     * Returns Nothing so it can end an elvis chain; the message carries the full resource name of
     * the missing ID.
     */
    private fun missing(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}

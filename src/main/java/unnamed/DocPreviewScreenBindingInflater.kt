package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.dalnezo.app.android.R

/**
 * Function reference to DocPreviewScreenBinding.inflate, usable wherever a three-argument inflate
 * function is expected.
 */
class DocPreviewScreenBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceBase(arity, owner, name, signature, flags), InflateFunction {

    companion object {
        @JvmField
        val INFLATER = DocPreviewScreenBindingInflater(
            3,
            DocPreviewScreenBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/example/app/android/scanner/databinding/DocPreviewScreenBinding;",
            0,
        )
    }

    /**
     * The arguments arrive untyped: the inflater, an optional parent and the attach flag.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        val inflater = p0 as LayoutInflater
        val viewGroup = p1 as ViewGroup?
        val attachToParent = p2 as Boolean
        // Inflated without attaching, so the call returns the inflated root rather than the
        // parent; it is added by hand below if requested.
        val view = inflater.inflate(R.layout.doc_preview_screen, viewGroup, false)
        if (attachToParent) {
            // A null parent combined with attachToParent true throws here.
            viewGroup!!.addView(view)
        }
        
        // Every lookup is required. A missing ID throws NullPointerException naming the resource,
        // and a view of the wrong type throws ClassCastException.
        val btnAddImage = ViewLookup.findChildViewById(R.id.btn_add_image, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_add_image)}")
        val btnAddScan = ViewLookup.findChildViewById(R.id.btn_add_scan, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_add_scan)}")
        val btnClose = ViewLookup.findChildViewById(R.id.btn_close, view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_close)}")
        val btnCrop = ViewLookup.findChildViewById(R.id.btn_crop, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_crop)}")
        val btnFilter = ViewLookup.findChildViewById(R.id.btn_filter, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_filter)}")
        val btnFinish = ViewLookup.findChildViewById(R.id.btn_finish, view) as Button? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_finish)}")
        val btnOrganise = ViewLookup.findChildViewById(R.id.btn_organise, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_organise)}")
        val layoutPageCounter = ViewLookup.findChildViewById(R.id.layout_page_counter, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layout_page_counter)}")
        // The page counter is wrapped in its own binding instead of being stored as a plain view.
        val bindLayoutPageCounter = PageCounterBinding.bind(layoutPageCounter)
        val titleContainer = ViewLookup.findChildViewById(R.id.title_container, view) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_container)}")
        val tooltipOnboardBackground = ViewLookup.findChildViewById(R.id.tooltip_onboard_background, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tooltip_onboard_background)}")
        val transparentView = ViewLookup.findChildViewById(R.id.transparent_view, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.transparent_view)}")
        val tvTitle = ViewLookup.findChildViewById(R.id.tv_title, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_title)}")
        // Only checked for presence; this view is not kept in the binding.
        ViewLookup.findChildViewById(R.id.user_guidance_hint, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.user_guidance_hint)}")
        val viewPager = ViewLookup.findChildViewById(R.id.view_pager, view) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.view_pager)}")
        
        // The layout root must be a ConstraintLayout or this cast throws.
        return DocPreviewScreenBinding(
            view as ConstraintLayout,
            btnAddImage,
            btnAddScan,
            btnClose,
            btnCrop,
            btnFilter,
            btnFinish,
            btnOrganise,
            bindLayoutPageCounter,
            titleContainer,
            tooltipOnboardBackground,
            transparentView,
            tvTitle,
            viewPager
        )
    }
}

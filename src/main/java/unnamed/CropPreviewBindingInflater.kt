package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dalnezo.app.android.R

val CropPreviewBindingInflater: BindingInflater<CropPreviewScreenBinding> =
    inflate@{ inflater, parent, attachToParent ->
        val root = inflater.inflate(R.layout.crop_preview_screen, parent, false)
        // The view is inflated unattached so that root is the inflated view itself; parent must be
        // non-null when attaching.
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Id of the view being looked up; reported if it is missing.
        var missingId = R.id.btn_cancel
        val btnCancel = ViewBindingLookup.findChildViewById(R.id.btn_cancel, root) as Button?
        if (btnCancel != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindingLookup.findChildViewById(R.id.btn_confirm, root) as Button?
            if (btnConfirm != null) {
                missingId = R.id.layout_page_counter
                val layoutPageCounter: View? = ViewBindingLookup.findChildViewById(R.id.layout_page_counter, root)
                if (layoutPageCounter != null) {
                    // The page counter gets its own nested binding.
                    val pageCounterBinding = PageCounterBinding.bind(layoutPageCounter)
                    missingId = R.id.tv_title
                    // The title and hint are only checked for presence; the binding does not keep
                    // them.
                    if (ViewBindingLookup.findChildViewById(R.id.tv_title, root) as TextView? != null) {
                        missingId = R.id.user_guidance_hint
                        if (ViewBindingLookup.findChildViewById(R.id.user_guidance_hint, root) as TextView? != null) {
                            missingId = R.id.view_pager
                            val viewPager = ViewBindingLookup.findChildViewById(R.id.view_pager, root) as ViewPager2?
                            if (viewPager != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                return@inflate CropPreviewScreenBinding(
                                    root as ConstraintLayout,
                                    btnCancel,
                                    btnConfirm,
                                    pageCounterBinding,
                                    viewPager,
                                )
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the first view id that was not found, so the error names that
        // view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

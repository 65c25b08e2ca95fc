package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalnezo.app.android.R

object ProgressScreenBindingHolder {
    @JvmField
    val progressScreenDelegate = BindingViewFactory(TextRendering::class,
        { inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
            inflater.inflate(R.layout.screen_progress, parent, false).apply {
                // With attach true, parent must not be null or this throws.
                if (attach) parent!!.addView(this)
            }
                .let { view ->
                    var missingId = R.id.loader
                    val loader = ViewBindingUtils.findChildViewById<ProgressBar>(R.id.loader, view)
                    if (loader != null) {
                        val view_info = ViewBindingUtils.findChildViewById<TextView>(R.id.text_view_info, view)
                        if (view_info != null) {
                            return@let TextViewBinding(view as FrameLayout, view_info)
                        }
                        missingId = R.id.text_view_info
                    }
                    // Names the missing view's resource in the message so a layout mismatch fails
                    // loudly at bind time.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                missingId
                            )
                        )
                    )
                }
        },
        { binding: HasRootView -> TextRendererViewBinding(binding) }
    )
}

/*
 * Binds the welcome screen's three text actions: create account, get started and log in. inflate
 * inflates detached, attaches when asked, and passes the root to bind, which resolves each child
 * through ViewBindings.require.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R

/** View binding of layout/activity_welcome.xml. */
class ActivityWelcomeBinding(
    private val rootView: LinearLayout,
    @JvmField val textViewCreateAccount: TextView,
    @JvmField val textViewGetStarted: TextView,
    @JvmField val textViewLogIn: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWelcomeBinding {
            // attachToParent is false so that inflate returns the layout root, which bind casts.
            val root = inflater.inflate(R.layout.activity_welcome, parent, false)
            // Attaching with a null parent throws NullPointerException at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException unless the layout's root is a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View) = ActivityWelcomeBinding(
            root as LinearLayout,
            ViewBindings.require(root, R.id.text_view_create_account),
            ViewBindings.require(root, R.id.text_view_get_started),
            ViewBindings.require(root, R.id.text_view_log_in),
        )
    }
}

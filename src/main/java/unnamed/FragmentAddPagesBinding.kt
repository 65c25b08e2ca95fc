/*
 * Binds the add-pages sheet: a root LinearLayout with a cancel button and three option texts, for
 * a blank page, a file and an image. inflate builds the layout and hands its root to bind, which
 * looks up each child by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R

/** View binding of layout/fragment_add_pages.xml. */
class FragmentAddPagesBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonCancel: Button,
    @JvmField val optionBlankPage: TextView,
    @JvmField val optionFile: TextView,
    @JvmField val optionImage: TextView,
) : ViewBinding, HasRootView {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddPagesBinding {
            val root = inflater.inflate(R.layout.fragment_add_pages, parent, false)
            // The view is inflated unattached and added by hand, so bind always gets the layout's
            // own root. A null parent with attachToParent true fails on the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * bind casts the root to LinearLayout, so the layout's top element must stay a
         * LinearLayout.
         */
        @JvmStatic
        fun bind(root: View) = FragmentAddPagesBinding(
            root as LinearLayout,
            ViewBindings.require(root, R.id.button_cancel),
            ViewBindings.require(root, R.id.option_blank_page),
            ViewBindings.require(root, R.id.option_file),
            ViewBindings.require(root, R.id.option_image),
        )
    }
}

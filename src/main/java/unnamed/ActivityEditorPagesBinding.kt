/*
 * Binds the page-editing screen's layout: a toolbar, a thumbnail list, a tips text and a bottom
 * navigation bar. inflate inflates detached, attaches when asked, and passes the root to bind.
 * bind casts the root and resolves each child through ViewBindings.require.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of layout/activity_editor_pages.xml. */
class ActivityEditorPagesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val editToolbar: Toolbar,
    @JvmField val recyclerViewThumbnails: RecyclerView,
    @JvmField val textViewTips: TextView,
) : ViewBinding, HasRootView {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEditorPagesBinding {
            // attachToParent is false here so that inflate returns the layout root; attaching is
            // done by hand on the next line.
            val root = inflater.inflate(R.layout.activity_editor_pages, parent, false)
            // A true attachToParent needs a non-null parent, or the !! throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException unless the layout's root is a ConstraintLayout. The
         * ids are resolved in the same order as the constructor's parameters.
         */
        @JvmStatic
        fun bind(root: View): ActivityEditorPagesBinding = ActivityEditorPagesBinding(
            root as ConstraintLayout,
            ViewBindings.require(root, R.id.bottom_navigation),
            ViewBindings.require(root, R.id.edit_toolbar),
            ViewBindings.require(root, R.id.recycler_view_thumbnails),
            ViewBindings.require(root, R.id.text_view_tips),
        )
    }
}

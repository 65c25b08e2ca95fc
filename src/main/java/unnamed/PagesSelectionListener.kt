/*
 * Enables or disables the bottom navigation's rotate-left, rotate-right and delete items from the
 * adapter's selected count.
 */
package unnamed

import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity

/** Rotate and delete act on the selected pages: they are enabled while some page is selected. */
class PagesSelectionListener(private val activity: OrganizePagesActivity, private val kind: Int) :
    OrganizePagesAdapterBase.SelectionChangeListener {
    override fun onSelectionChanged(selectedCount: Int) {
        val menu = activity.binding.bottomNavigation.menu
        for (id in intArrayOf(R.id.action_rotate_left, R.id.action_rotate_right, R.id.action_delete)) {
            // The safe call skips an item missing from the menu; a count of zero disables all
            // three.
            menu.findItem(id)?.isEnabled = selectedCount > 0
        }
    }
}

/*
 * Handles the organize pages screen's bottom navigation, sending page edits to the presenter's
 * document editor.
 */
package unnamed

import android.view.MenuItem
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The organize pages actions: delete and rotate act on the selected pages (nothing happens with
 * none selected); add page asks what to add.
 */
class BottomNavigationListener(private val activity: OrganizePagesActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val editor = activity.presenter.documentEditor
        // The selection is read from the adapter on every tap, so edits act on the pages selected
        // at that moment.
        val pages = activity.organizePagesAdapter.selectedPages()
        when (item.itemId) {
            R.id.action_delete -> if (pages.isNotEmpty()) editor.deletePages(pages)
            R.id.action_rotate_left -> if (pages.isNotEmpty()) editor.rotatePagesLeft(pages)
            R.id.action_rotate_right -> if (pages.isNotEmpty()) editor.rotatePagesRight(pages)
            R.id.action_add_page -> activity.presenter.view?.showAddPagesDialog()
        }
        // Returning false keeps the tapped item from showing as selected, so these behave as
        // buttons, not tabs.
        return false
    }
}

/*
 * Forwards drag moves from the adapter to the presenter's PagesEditor, which applies the move
 * under its lock and then notifies its listener.
 */
package unnamed

import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity

/** A page dragged to another place moves there in the document. */
class PageChangeListener(private val activity: OrganizePagesActivity) : OrganizePagesAdapterBase.ItemMoveListener {
    override fun onItemMoved(from: Int, to: Int) {
        activity.presenter.documentEditor.movePage(from, to)
    }
}

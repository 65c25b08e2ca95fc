/*
 * Posted after the thumbnails update, it reads the activity's autoScroll flag and navigation
 * arguments. For the Add action it attaches an OverlayScrollListener for the last index, then
 * starts the smooth scroll.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OverlayScrollListener

/**
 * Runs once new pages are shown: when the screen was opened to add pages and still scrolls on
 * its own, it scrolls to the last page and marks it once the scroll stops; then it stops
 * scrolling on its own.
 */
class PagesAddedScroller(private val activity: OrganizePagesActivity, private val pages: List<DocumentPage>) : Runnable {
    override fun run() {
        if (!activity.autoScroll) return
        // Only the Add action with a non-empty list scrolls; with three pages, last is 2.
        if (activity.intent.getNavArgs<OrganizePagesActivity.PageAction>() is OrganizePagesActivity.PageAction.Add && pages.isNotEmpty()) {
            val last = pages.size - 1
            activity.binding.recyclerViewThumbnails.addOnScrollListener(OverlayScrollListener(activity, last))
            activity.binding.recyclerViewThumbnails.smoothScrollToPosition(last)
        }
        // Cleared even when no scroll happened, so later runs return at once unless autoScroll is
        // set again.
        activity.autoScroll = false
    }
}

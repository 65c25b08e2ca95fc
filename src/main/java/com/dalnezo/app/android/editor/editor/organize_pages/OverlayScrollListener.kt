/*
 * Waits for the thumbnail grid to stop scrolling, then refreshes one item's overlay and removes
 * itself, so it acts only once.
 */
package com.dalnezo.app.android.editor.editor.organize_pages

import androidx.recyclerview.widget.RecyclerView

class OverlayScrollListener(private val activity: OrganizePagesActivity, private val position: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //reset the overlay position
            activity.organizePagesAdapter.notifyItemChanged(position,"overlay")
            //cleanup listener
            activity.binding.recyclerViewThumbnails.removeOnScrollListener(this)
        }
    }
}

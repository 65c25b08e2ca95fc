package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnezo.app.android.R

/**
 * Adapter showing page thumbnails with their position counters; pages can be reordered by
 * dragging.
 */
class OrganizePreviewAdapter :
  DraggableListAdapter<OrganizePreviewItem, OrganizePreviewAdapter.PageViewHolder>(
      OrganizePreviewDiffCallback()
    ) {
  var onMoveListener: (fromPosition: Int, toPosition: Int) -> Unit = { _, _ -> }
  var onItemClick: (capturedImage: CapturedImage) -> Unit = {}

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
    val binding =
      OrganizePreviewPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    return PageViewHolder(binding)
  }

  override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
    val page = getItem(position)
    // The thumbnail reloads only when the holder shows a different uri. Rebinding the same page
    // keeps its image and skips the spinner.
    if (holder.page?.metadata?.uri != page.metadata.uri) {
      holder.page = page
      with(holder.binding) {
        progressBar.visibility = View.VISIBLE
        ThumbnailLoader.load(pageImageView, page.metadata, ImageRequestOptions.Request(null)) {
          progressBar.visibility = View.GONE
        }
      }
    }
    // The listener and counter are reset on every bind because the page's position can change
    // after a move.
    holder.binding.pageImageView.setOnClickListener {
      onItemClick.invoke(page.metadata)
    }
    with(holder.binding) { tvCounter.text = "${page.position}" }
  }

  /**
   * Running fades are cancelled first so a pending animation cannot override the new one.
   */
  override fun onDragStarted(viewHolder: PageViewHolder) {
    (viewHolder.binding.tvCounter.animation)?.cancel()
    (viewHolder.binding.ivMoveBorder.animation)?.cancel()

    viewHolder.binding.tvCounter.fadeOut(R.anim.fade_out_fast)
    viewHolder.binding.ivMoveBorder.fadeIn(R.anim.fade_in_fast)
  }

  override fun onDragEnded(
    viewHolder: PageViewHolder,
    fromPosition: Int,
    toPosition: Int
  ) {
    // The base class handles the drag end before the visuals and the listener update.
    super.onDragEnded(viewHolder, fromPosition, toPosition)

    (viewHolder.binding.tvCounter.animation)?.cancel()
    (viewHolder.binding.ivMoveBorder.animation)?.cancel()

    viewHolder.binding.tvCounter.fadeIn(R.anim.fade_in_fast)
    viewHolder.binding.ivMoveBorder.fadeOut(R.anim.fade_out_fast)

    // A move is reported only when both positions are valid.
    if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION) {
      onMoveListener(fromPosition, toPosition)
    }
  }

  inner class PageViewHolder(val binding: OrganizePreviewPageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var page: OrganizePreviewItem? = null
  }
}

package com.dalnezo.app.android.home.ui.dashboard.gdrive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnezo.app.android.R
import unnamed.GDriveItemViewBinding
import unnamed.GDriveProviderState
import unnamed.getColorCompat
import unnamed.setImageResourceCompat

class GDriveProviderView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context,
    attrs,
    DEFAULT_FLAGS
) {

    /**
     * The layout must be inflated into this view before the binding below is created, because the
     * binding looks up the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.document_gdrive_item_view, this)
    }

    private val binding = GDriveItemViewBinding.bind(this)

    fun setActionClickListener(listener: () -> Unit) {
        binding.btnMore.setOnClickListener { listener() }
    }

    fun setState(state: GDriveProviderState) {
        when (state) {
            is GDriveProviderState.Disconnected -> {
                // Only the first component of the state is read, the flag that shows the "new"
                // banner.
                val (showBanner) = state

                setBackgroundColor(context.getColorCompat(R.color.primary_light_blue_light_5))
                binding.tvName.setText(R.string.dashboard_gdrive_item_disconnected_state_title)
                binding.tvMetadata.setText(R.string.dashboard_gdrive_item_disconnected_state_description)
                binding.preview.setImageResourceCompat(R.drawable.ic_google_drive_icon_big)
                binding.btnMore.setImageResourceCompat(R.drawable.ic_more_plus)
                binding.btnMore.visibility = View.VISIBLE
                binding.status.visibility = View.GONE
                binding.bannerNew.visibility = if (showBanner) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.dividerTop.visibility = View.VISIBLE
                binding.dividerBottom.visibility = View.VISIBLE
            }
            is GDriveProviderState.Folder -> {
                val (name) = state

                setBackgroundColor(context.getColorCompat(R.color.blue_light_2))
                binding.tvName.setText(R.string.dashboard_gdrive_item_name)
                binding.tvMetadata.setText(name)
                binding.preview.setImageResourceCompat(R.drawable.ic_folder_icon)
                binding.btnMore.setImageResourceCompat(R.drawable.ic_options_vertical)
                binding.btnMore.visibility = View.VISIBLE
                binding.status.setImageResourceCompat(R.drawable.ic_google_drive_icon_small)
                // The view is reused across states, so every branch sets the visibility of each
                // child it touches.
                binding.status.visibility = View.VISIBLE
                binding.bannerNew.visibility = View.GONE
                binding.dividerTop.visibility = View.GONE
                binding.dividerBottom.visibility = View.GONE
            }
            is GDriveProviderState.Item -> {
                // This branch never sets the background or the more-button icon, and never makes
                // the more button visible again, so a view that showed another state earlier keeps
                // those values.
                val (name) = state

                binding.tvName.setText(R.string.dashboard_gdrive_item_name)
                binding.tvMetadata.setText(name)
                binding.preview.setImageResourceCompat(R.drawable.ic_folder_icon)
                binding.status.setImageResourceCompat(R.drawable.ic_google_drive_icon_small)
                binding.btnMore.visibility = View.GONE
                binding.status.visibility = View.VISIBLE
                binding.bannerNew.visibility = View.GONE
                binding.dividerTop.visibility = View.GONE
                binding.dividerBottom.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * This is passed as the default style attribute; zero means no theme attribute is used.
         */
        private const val DEFAULT_FLAGS = 0
    }
}

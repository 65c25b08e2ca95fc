package io.gallero.sdk.ui.view.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import io.gallero.sap.SapManager
import unnamed.EditPolygonBinding
import unnamed.EditPolygonViewModel
import unnamed.SdkUtils

internal class EditPolygonView : RelativeLayout {

    internal val binding: EditPolygonBinding =
        EditPolygonBinding.inflate(LayoutInflater.from(context), this, true)
    lateinit var editPolygonViewModel: EditPolygonViewModel

    private val sapManager: SapManager = SdkUtils.getInstance()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        binding.run {
            // Once the edit animation ends, the polygon points are reordered.
            image.setEditPolygonAnimationEndListener {
                editPolygonViewModel.orderPolygon()
            }
            image.setEditPolygonDragListener { editPolygonViewModel.setMagnifier(it) }

            // This runs from the constructor, so editPolygonViewModel must already be set; a
            // lateinit read before assignment throws.
            if (!sapManager.licenseStatus().isEnabled()) {
                editPolygonViewModel.load()
            }

            rotate.setOnClickListener { editPolygonViewModel.rotate() }
            // Reset acts on the image view directly and does not go through the view model.
            reset.setOnClickListener { image.reset() }
            detect.setOnClickListener { editPolygonViewModel.detectPolygon() }
            image.setEditPolygonDragStateListener { isDragging ->
                editPolygonViewModel.onDragStateChanged(isDragging)
            }
            cancel.setOnClickListener { editPolygonViewModel.cancel() }
            done.setOnClickListener { editPolygonViewModel.done() }
        }

    }

    companion object {
        const val initialState = 0
    }
}

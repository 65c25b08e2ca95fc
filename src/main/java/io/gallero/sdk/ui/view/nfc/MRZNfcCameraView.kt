package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.mrz.MRZCameraView

class MRZNfcCameraView(
    context: Context, attrs: AttributeSet
) : MRZCameraView(context, attrs) {

    init {
        findViewById<FinderOverlayView>(R.id.finder_overlay).setVerticalOffset(
            resources.getDimensionPixelSize(R.dimen.mrz_nfc_finder_vertical_offset)
        )
    }

    override val layoutRes: Int
        get() = R.layout.gallero_sdk_mrz_nfc_camera_view

    /**
     * The superclass handling runs first, then the NFC document finder is shown or hidden with it.
     */
    override fun setNfcFinderVisible(visible: Boolean) {
        super.setNfcFinderVisible(visible)
        // GONE rather than INVISIBLE, so a hidden finder takes no space in the layout.
        findViewById<View>(R.id.mrz_nfc_document_finder).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

}

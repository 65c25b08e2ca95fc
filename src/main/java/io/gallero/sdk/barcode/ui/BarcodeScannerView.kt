package io.gallero.sdk.barcode.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalnezo.app.android.R

import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView

import unnamed.BarcodeScanner2
import unnamed.CameraConfiguration
import unnamed.CameraOptions
import unnamed.FinderViewController
import unnamed.ScannerBinding
import unnamed.SelectionOverlayController
import unnamed.ViewBindingUtils
import unnamed.ViewController

class BarcodeScannerView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    // Properties
    var cameraEventListener: BarcodeCameraView.EventListener? = null
    var barcodeProcessor: BarcodeScanner2? = null
    var cameraOptions: CameraOptions? = null

    // Internal
    companion object {
        const val DEFAULT_VIEW_ID = 0
    }

    // UI
    val binding: ScannerBinding
    val viewController: ViewController
    val finderViewController: FinderViewController
    val cameraConfiguration: CameraConfiguration
    val selectionOverlayController: SelectionOverlayController


    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gallero_sdk_barcode_scanner_view, this, false)
        addView(view)

        // The layout must contain both the polygon view and the finder overlay; if either is
        // missing the constructor throws, naming the missing ID.
        val barcodesPolygonView = ViewBindingUtils.findChildViewById(R.id.barcodes_polygon_view, view) as BarcodePolygonsView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.barcodes_polygon_view))

        val finderOverlay = ViewBindingUtils.findChildViewById(R.id.finder_overlay, view) as FinderOverlayView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.finder_overlay))

        // The inflated root must be a GalleroCameraContainerView or this cast throws; it fills
        // both the view and camera slots of the binding.
        val cameraView = view as GalleroCameraContainerView
        binding = ScannerBinding(
            view = cameraView,
            overlay = barcodesPolygonView,
            selection = finderOverlay,
            camera = cameraView,
        )
        viewController = object : ViewController {
            var timeoutMillis: Long = 1000L
        }
        finderViewController = object : FinderViewController {
            override fun onSelectionChanged(selection: Int?) {
                // Selection changes go straight to the finder overlay with null as the second
                // argument.
                binding.selection.updateSelection(selection, null)
            }
        }
        cameraConfiguration = object : CameraConfiguration {

        }
        selectionOverlayController = object : SelectionOverlayController {

        }
    }
}

package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalnezo.app.android.R
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.PolygonView

internal object CameraScreenBindingInflater : FunctionReferenceBase(
    3,
    CameraScreenBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dalnezo/app/android/scanner/databinding/CameraScreenBinding;",
    0
), BindingInflater {
    /**
     * Inflates without attaching, then adds to parent only when asked; parent must be non-null in
     * that case.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CameraScreenBinding {
        val root = inflater.inflate(
            R.layout.camera_screen,
            parent,
            false
        )
        if (attachToParent) {
            parent!!.addView(root)
        }
        // ID of the child being looked up, named in the error when it is missing
        var missingId = R.id.camera_view
        val cameraView = ViewBindings.findChildViewById(R.id.camera_view, root) as GalleroCameraView?
        if (cameraView != null) {
            missingId = R.id.capture_progress_bar
            // The capture progress bar and info text are only checked for presence and are not
            // kept in the binding.
            if ((ViewBindings.findChildViewById(R.id.capture_progress_bar, root) as ProgressBar?) != null) {
                missingId = R.id.polygon_view
                val polygonView = ViewBindings.findChildViewById(R.id.polygon_view, root) as PolygonView?
                if (polygonView != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById(R.id.progress_bar, root) as ConstraintLayout?
                    if (progressBar != null) {
                        missingId = R.id.text_view_info
                        if ((ViewBindings.findChildViewById(R.id.text_view_info, root) as TextView?) != null) {
                            // Reached only when all five required children were found.
                            return CameraScreenBinding(
                                root as ConstraintLayout,
                                cameraView,
                                polygonView,
                                progressBar,
                            )
                        }
                    }
                }
            }
        }
        // Resolves the missing ID to its resource name so the error names the view rather than a
        // number.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

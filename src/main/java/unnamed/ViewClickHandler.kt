package unnamed

import android.view.View
import android.view.ViewGroup
import io.gallero.sdk.ui.view.check.CheckCameraView
import io.gallero.sdk.ui.view.edit.EditPolygonView

/**
 * kind 0 expects a CheckCameraView and any other kind an EditPolygonView.
 */
class ViewClickHandler(val view: ViewGroup, val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val checkCameraView = this.view as CheckCameraView
                val capturing = checkCameraView.viewModel.isCapturing
                // Toggles capturing, and the cast throws if the current value is null.
                capturing.value = !(capturing.value as Boolean)
            }
            else -> {
                val editPolygonView = this.view as EditPolygonView
                // When this is false the polygon is applied directly. Otherwise detection is
                // launched in the view model's scope.
                if (!editPolygonView.c.c().a()) {
                    editPolygonView.editPolygonViewModel.applyPolygon()
                } else {
                    val viewModel: EditPolygonViewModel = editPolygonView.editPolygonViewModel
                    CoroutineBuilders.launchDefault(ViewModelScopes.scopeOf(viewModel),
                        null,
                        null,
                        DetectOnPageContinuation(viewModel, null),
                        3)
                }
            }
        }
    }
}

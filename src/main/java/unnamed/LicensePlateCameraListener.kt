package unnamed

import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView

/**
 * Callback that either prepares an opened [LicensePlateCameraView] or evaluates the
 * inverse of a [GammaCurve], depending on the held [target].
 */
class LicensePlateCameraListener(val target: Any) : CameraOpenCallback, DoubleTransferFunction {
    override fun onCameraReady() {
        // Reads the view's shared aspect ratio field.
        LicensePlateCameraView.h_3
        // Throws ClassCastException unless target is a LicensePlateCameraView.
        val view = target as LicensePlateCameraView
        view.e.g.setShutterSound(false)

        view.e.g.e()

        val viewModel = view.a
        view.c(viewModel.isFlashOn.value)
    }

    override fun transfer(x: Double): Double {
        val curve = target as GammaCurve
        val threshold = curve.threshold
        val slope = curve.slope
        // At or above threshold * slope the power segment applies; below it the linear segment x /
        // slope.
        if (x >= threshold * slope) {
            return (Math.pow(x, 1.0 / curve.gamma) - curve.offset) / curve.scale
        }
        return x / slope
    }
}

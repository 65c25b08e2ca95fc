package unnamed

import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView

/**
 * Enables or disables the frame handling of the scanner view on the fly.
 */
class MedicalCertificateFrameHandlerUpdate(private val view: MedicalCertificateCameraView) : suspend (Boolean) -> Unit {

    override suspend fun invoke(enabled: Boolean) {
        // Accessing an unset frame handler throws the same exception type that Kotlin raises for
        // an unset lateinit property, rather than failing silently.
        val frameHandler = view.c
            ?: throw UninitializedPropertyAccessException("lateinit property frameHandler has not been initialized")
        frameHandler.enabled = enabled
    }
}

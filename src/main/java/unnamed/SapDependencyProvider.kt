package unnamed

import io.gallero.sap.SapManager

class SapDependencyProvider(val component: ComponentProvider, val selector: Int) :
    Provider2 {
    override fun get(): Any {
        // Selector 0 delegates to the component; any other value builds a medical certificate
        // frame processor.
        when (selector) {
            0 -> {
                return component.provideInstance()
            }
            else -> {
                val appComponent = component.appComponent
                val sapManager = appComponent.sapManagerProvider.get() as SapManager
                val blobStore = appComponent.createBlobStorage()
                // The processor is built only when the medical SDK is off or the feature is
                // unlicensed.
                if (MedicalSdk.enabled && sapManager.b(LicensedFeature.MedicalCertRecognition)) {
                    // This path always throws
                    throw NullPointerException()
                } else {
                    val frameProcessor = MedicalCertFrameProcessor()
                    frameProcessor.sapManager = sapManager
                    return frameProcessor
                }
            }
        }
    }
}

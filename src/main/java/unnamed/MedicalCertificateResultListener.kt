package unnamed

class MedicalCertificateResultListener(@JvmField val owner: FrameScanController) : FrameProcessor.FrameCallback {
    /**
     * Always returns false; a result is dispatched only when the frame handler is enabled and
     * recognition succeeded.
     */
    override fun onResult(result: RecognitionResult<*>): Boolean {
        if (result is RecognitionResult.SuccessResult<*>) {
            val certificate = result.value as MedicalCertificate
            if (!owner.frameHandler.get() || !certificate.recognitionSuccessful) {
                return false
            }
            owner.dispatchResult(FrameScanController.Detected(certificate.recognitionSuccessful))
        }
        return false
    }
}

package unnamed

class ConfigUpdateCoroutine(
    val viewModel: BarcodeCameraViewModel
) {

    /**
     * Waits for lastFrameTimestamp as the delay, then sets isZoomed to true.
     */
    suspend fun run() {
        val delay = viewModel.lastFrameTimestamp
        Delay.delay(delay)
        viewModel.isZoomed.updateState(null, true)
    }
}

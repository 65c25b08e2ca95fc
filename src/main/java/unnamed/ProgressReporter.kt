package unnamed

class ProgressReporter(
    val phase: Phase,
    val tag: String?,
    val delegate: ImportProgress,
) {

    var lastProgress = 0f

    /**
     * The weights add up to 1.0, so overall progress runs from 0 to 1.
     */
    sealed class Phase(val progressWeight: Float) {
        data object Preparing : Phase(0.3f)
        data object Processing : Phase(0.5f)
        data object Finalizing : Phase(0.2f)
    }

    fun setProgress(progressInPhase: Float) {
        val p = progressInPhase.coerceIn(0f, 1f)
        val newProgress = when (phase) {
            Phase.Preparing -> p * phase.progressWeight
            Phase.Processing -> {
                Phase.Preparing.progressWeight +
                    p * phase.progressWeight
            }
            // Example: 0.5 within Finalizing gives 0.3 + 0.5 + 0.1 = 0.9.
            Phase.Finalizing -> {
                Phase.Preparing.progressWeight +
                    Phase.Processing.progressWeight +
                    p * phase.progressWeight
            }
        }
        // Only strictly rising values are forwarded. Equal or lower readings are dropped.
        if (newProgress - lastProgress > 0f) {
            delegate.updateProgress(newProgress, tag)
            lastProgress = newProgress
        }
    }

}

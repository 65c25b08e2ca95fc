package unnamed

suspend fun DocPreviewWorkflow.renderContinuation(workflowState: RotateImagePreviewState): Any? {
    dismissOnboardTooltip()

    // Saves a copy with the angle turned one step counter-clockwise. The state's own metadata is
    // left unchanged.
    return with(workflowState.imageMetadata) {
        updateImageMetadataUseCase.execute(
            copy(rotationAngle = rotationAngle.counterClockwise)
        )
    }
}

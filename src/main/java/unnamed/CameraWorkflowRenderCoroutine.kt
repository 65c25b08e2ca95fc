package unnamed

/**
 * input must be a CreateImageState. Returns null when processing yields no page.
 */
suspend fun cameraWorkflowRenderCoroutine(workflow: CameraWorkflow,
                                          input: CameraWorkflowState,
                                          options: CameraWorkflowProps): CapturedImage? {
    val imageBytes: ByteArray = (input as CreateImageState).imageBytes
    val processor: ImageProcessor = workflow.imageProcessor
    val pageData: Any = SuspendableUseCase.execute(ProcessImageTask(imageBytes, processor, null))

    val page: CapturedImage? = unwrapValue(pageData as PageData) as CapturedImage?
    if (page != null) {
        if (!options.detectPolygon) {
            // Without detectPolygon the processed page is returned without contour detection.
            return page
        } else {
            val state = input as CreateImageState
            val detector: ContourDetector = workflow.contourDetector
            val detection: Any = SuspendableUseCase.executeInScope(
                DetectContourTask(detector, state.imageBytes, state.imageRotation, null)
            )

            val polygons: List<*> = (detection as OutputStream2).polygons as List<*>
            val updated: CapturedImage = CapturedImage.copyWith(page, null, null, polygons, 7)
            val updater: ImageMetadataUpdater = workflow.metadataUpdater
            // The copy with polygons is returned whatever the metadata update yields.
            SuspendableUseCase.executeInScope(UpdateImageMetadataCoroutine(updater, updated, null))

            return updated
        }
    } else {
        return null
    }
}

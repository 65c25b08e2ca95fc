package unnamed

/**
 * Runs image metadata work through the background helpers of SuspendableUseCase.
 */
internal class ImageMetadataUseCase(private val imageMetadataService: ImageMetadataService) : SuspendableUseCase()

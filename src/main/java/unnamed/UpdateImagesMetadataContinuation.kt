package unnamed

class UpdateImagesMetadataContinuation(
    private val images: List<CapturedImage>,
    private val useCase: UpdateImagesMetadataUseCase,
) {

    suspend operator fun invoke() {
        // Updates run in list order; an exception skips the remaining images.
        images.forEach { image -> useCase.imagesRepository.updateMetadata(image) }
    }
}

package unnamed

class UpdateImageMetadataCoroutine(val useCase: UpdateImageMetadataUseCase, val metadata: PageMetadata) {

    /**
     * The metadata goes to the use case's repository directly.
     */
    suspend operator fun invoke() {
        useCase.repository.update(metadata)
    }
}

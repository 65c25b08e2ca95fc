package unnamed

class DeleteImageJob(
  val useCase: DeleteImageUseCase,
  val image: GalleryImage
) : suspend () -> Unit {

  override suspend fun invoke() {
    // Failures from the repository propagate to the caller unchanged.
    useCase.imageRepository.deleteImage(image)
  }

}

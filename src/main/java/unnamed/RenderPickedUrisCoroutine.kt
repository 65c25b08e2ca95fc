package unnamed

class RenderPickedUrisCoroutine(
  private val workflow: PickFromGalleryWorkflow,
  private val input: PickFromGalleryInput
) {
  suspend fun render(): Any? =
    tryExecute(
      ImportImagesBlock((input as PickedUris).uris, workflow.importImagesUseCase)
    )
}

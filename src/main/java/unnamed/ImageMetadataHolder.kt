package unnamed

/**
 * Holds the metadata service and adds nothing to SuspendableUseCase.
 */
class ImageMetadataHolder(
    val imageMetadataService: ImageMetadataService,
) : SuspendableUseCase() {

}

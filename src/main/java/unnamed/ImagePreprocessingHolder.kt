package unnamed

/**
 * Holds the image preprocessing service.
 */
class ImagePreprocessingHolder(@JvmField val imagePreprocessingService: ImagePreprocessingService) :
    SuspendableUseCase()

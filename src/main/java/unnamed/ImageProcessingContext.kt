package unnamed

class ImageProcessingContext(
    documentStoreStrategy: DocumentStoreStrategy,
    pageFileStorage: PageFileStorage,
    blobStoreStrategy: BlobStoreStrategy,
    val bitmapBinarizer: BitmapBinarizer,
    val fileIOProcessor: FileIOProcessor,
    val composerCache: ComposerCache,
) {
    /**
     * Declared here so binarizers are typed to this context rather than shared elsewhere.
     */
    interface BitmapBinarizer
}

package unnamed

public class DocumentStoreFactory(
  @JvmField public val context: DocumentStoreModule,
  @JvmField public val documentStoreStrategyProvider: ContextPreferencesProvider,
  @JvmField public val pageFileStorageProvider: Provider<*>,
  @JvmField public val composerCacheProvider: SwitchingProvider,
  @JvmField public val fileIOProcessorProvider: Provider<*>,
) : Provider<PdfRenderer> {
  /**
   * Each call asks every provider again. A provider that returns another type throws
   * ClassCastException at the cast.
   */
  override fun get(): PdfRenderer = createDocumentStore(
      context = context,
      documentStoreStrategy = documentStoreStrategyProvider.get() as DocumentStoreStrategy,
      pageFileStorage = pageFileStorageProvider.get() as PageImageFileStore,
      composerCache = composerCacheProvider.get() as FileCache,
      fileIOProcessor = fileIOProcessorProvider.get() as ImageCompressor,
    )

  public companion object {
    // Static, so the renderer can be built from ready dependencies without going through
    // providers.
    @JvmStatic
    public fun createDocumentStore(
      context: DocumentStoreModule,
      documentStoreStrategy: DocumentStoreStrategy,
      pageFileStorage: PageImageFileStore,
      composerCache: FileCache,
      fileIOProcessor: ImageCompressor,
    ): PdfRenderer = PdfRenderer(
        documentStoreStrategy,
        pageFileStorage,
        composerCache,
        fileIOProcessor,
      )
  }
}

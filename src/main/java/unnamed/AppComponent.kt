package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import io.gallero.sap.SapManager
import java.util.Collections
import java.util.HashSet

class AppComponent(
    applicationHolder: ApplicationHolder,
    @JvmField val config: ViewModelScope,
    appSettings: AppSettings,
) {
    /**
     * Each DoubleCheck provider creates its value once and then returns that same instance on
     * every later get().
     */
    @JvmField
    val application: Provider<Application> =
        DoubleCheck.provider(ProviderAdapters.adapt(ApplicationProvider(applicationHolder)))

    @JvmField
    val sapManagerProvider: Provider<SapManager> =
        DoubleCheck.provider(ProviderAdapters.adapt(SapManagerProvider(config, application, 0)))

    @JvmField
    val context: Provider<Context> =
        DoubleCheck.provider(ProviderAdapters.adapt(ContextProvider(applicationHolder, 0)))

    @JvmField
    val preferences: Provider<SharedPreferences> =
        DoubleCheck.provider(
            ProviderAdapters.adapt(SharedPreferencesProvider(applicationHolder)),
        )
    /**
     * Not wrapped in DoubleCheck, so consumers share this factory object but may get a new value
     * per get().
     */
    @JvmField
    val storageStrategy: ContextPreferencesProvider =
        ContextPreferencesProvider(config, context, preferences)

    @JvmField
    val documentSync: DelegatingProvider =
        DelegatingProvider(config, application, preferences)

    private val pageStorageHelper: PageStorageHelper =
        PageStorageHelper(config, preferences)

    @JvmField
    val ioDispatcher: Provider<IoDispatcher> =
        DoubleCheck.provider(ProviderAdapters.adapt(IoDispatcherProvider()))

    @JvmField
    val storageProvider: Provider<StorageBackend> =
        DoubleCheck.provider(ProviderAdapters.adapt(StorageProviderFactory(appSettings, ioDispatcher)))

    @JvmField
    val assetManager: Provider<AssetManager> =
        DoubleCheck.provider(ProviderAdapters.adapt(SwitchableProvider(applicationHolder)))

    /**
     * Built from documentSync, pageStorageHelper and assetManager, so those must be declared
     * above; Kotlin initializes properties in order and an earlier reference would see null.
     */
    private val facadeDependencyFactory: FacadeDependencyFactory =
        FacadeDependencyFactory(config, documentSync, pageStorageHelper, assetManager)

    @JvmField
    val draftStorage: AssetBlobStoreProvider =
        AssetBlobStoreProvider(config, documentSync, assetManager, facadeDependencyFactory)
    @JvmField
    val documentRepository: Provider<ImageProcessor> =
        DoubleCheck.provider(ProviderAdapters.adapt(DocumentRepositoryProvider(config, draftStorage)))

    @JvmField
    val settings: Provider<*> =
        DoubleCheck.provider(ProviderAdapters.adapt(SettingsProvider(appSettings)))

    @JvmField
    val pageCache: Provider<PageCache> =
        DoubleCheck.provider(ProviderAdapters.adapt(PageCacheProvider(appSettings, settings, 1)))

    @JvmField
    val helper: ContextHelper =
        ContextHelper(config, 2)

    private val pageStoreFactory: PageStoreFactory =
        PageStoreFactory(config, helper, storageProvider, ioDispatcher, documentRepository, pageCache)

    @JvmField
    val pageStore: Provider<*> =
        DoubleCheck.provider(ProviderAdapters.adapt(PageStoreProvider(appSettings, pageStoreFactory, storageProvider, settings)))

    @JvmField
    val fileHelper: ContextHelper =
        ContextHelper(context, 0)

    private val addPageToDraft: PageContributor =
        PageContributor(config, context, 2)

    private val documentSyncHelper: DocumentSyncHelper =
        DocumentSyncHelper(documentRepository)

    private val sessionFactoryHelper: SessionFactoryHelper =
        SessionFactoryHelper(config, documentSyncHelper)

    @JvmField
    val syncManager: SyncManager =
        SyncManager(config, storageStrategy, documentSync, pageStore, sessionFactoryHelper, settings, addPageToDraft)

    @JvmField
    val draftStore: DraftStore =
        DraftStore(config, storageStrategy, pageStore, addPageToDraft, settings)

    @JvmField
    val documentPublisher: DocumentPublisher =
        DocumentPublisher(config, storageStrategy, pageStore)

    @JvmField
    val uploadManager: UploadManager =
        UploadManager(config, draftStore, documentPublisher)

    @JvmField
    val idGenerator: Provider<*> =
        DoubleCheck.provider(ProviderAdapters.adapt(IdGenerator()))

    /**
     * Needs syncManager and draftStore, so it must stay below both declarations.
     */
    private val navigationStackOperator: NavigationStackOperator =
        NavigationStackOperator(config, draftStorage, syncManager, draftStore, sapManagerProvider, idGenerator)

    @JvmField
    val repositoryFacade: RepositoryFacade =
        RepositoryFacade(fileHelper, navigationStackOperator, draftStore, documentPublisher)

    @JvmField
    val draftPageStore: Provider<DraftPageStore> = DoubleCheck.provider(
        ProviderAdapters.adapt(DraftPageStoreProvider(appSettings, ioDispatcher, 1))
    )

    private val draftPageOperatorFactory = DraftPageOperatorFactory(
        config, helper, draftPageStore, storageProvider, ioDispatcher, documentRepository, pageCache
    )

    @JvmField
    val draftProcessor: Provider<*> =
        DoubleCheck.provider(ProviderAdapters.adapt(DraftProcessorProvider(appSettings, draftPageOperatorFactory, draftPageStore, settings)))
    @JvmField
    val sharedContributionA: Provider<Repository<Any>> = DoubleCheck.provider(
        ProviderAdapters.adapt(SharedContributionAProvider())
    )

    @JvmField
    val sharedContributionB: Provider<Repository<Any>> =
        DoubleCheck.provider(ProviderAdapters.adapt(SharedContributionBProvider()))

    @JvmField
    val sharedContributionC: Provider<Repository<Any>> =
        DoubleCheck.provider(ProviderAdapters.adapt(SharedContributionCProvider()))

    /**
     * Each call builds new stores and two separate BlobStoreStrategy instances, while application,
     * preferences and asset manager come from cached providers.
     */
    fun createBlobStorage(): BlobStore =
        BlobStore(
            BlobStoreStrategy(
                application.get(),
                preferences.get()
            ),
            assetManager.get(),
            BlobFactory(
                BlobStoreStrategy(
                    application.get(),
                    preferences.get()
                ),
                BlobsStorage(
                    preferences.get()
                ),
                assetManager.get()
            )
        )

    fun createDocumentManager(): DocumentManager {
        val storageStrategy = createDocumentStoreStrategy()
        // Builds a fresh page manager on each call, while its inputs come from the cached
        // providers and are shared.
        val pageManager = PageStoreFactory.provide(
            config,
            ContextHelper.provide(config),
            storageProvider.get(),
            ioDispatcher.get(),
            documentRepository.get(),
            pageCache.get()
        )
        val pageProcessor = createDraftStorageProcessor()
        return DocumentManager(storageStrategy, pageManager, pageProcessor)
    }

    fun createDocumentStoreStrategy():
            DocumentStoreStrategy {
        return DocumentStoreStrategy(
            context.get(),
            preferences.get()
        )
    }

    fun getDocumentRepository(): ImageProcessor =
        documentRepository.get()

    /**
     * Returns an unmodifiable set, so callers cannot add or remove contributions.
     */
    fun getSharedContributions(): Set<Repository<Any>> {
        val list = ArrayList<Any?>(3)

        // Required contribution A
        val item0: Repository<Any>? = sharedContributionA.get()
        // A null contribution fails the whole set rather than being skipped.
        list.add(item0 ?: throw NullPointerException("Set contributions cannot be null"))

        // Required contribution B
        val item1: Repository<Any>? = sharedContributionB.get()
        list.add(item1 ?: throw NullPointerException("Set contributions cannot be null"))

        // Required contribution C
        val item2: Repository<Any>? = sharedContributionC.get()
        list.add(item2 ?: throw NullPointerException("Set contributions cannot be null"))

        // The list always holds three items here, so the set branch runs; duplicates collapse,
        // giving one or two elements if providers return equal repositories.
        return when (list.size) {
            0 -> Collections.emptySet()
            1 -> Collections.singleton(list[0]) as Set<Repository<Any>>
            else -> Collections.unmodifiableSet(HashSet<Any?>(list)) as Set<Repository<Any>>
        }
    }

    /**
     * Returns a new processor on each call; only its provider-backed inputs are shared.
     */
    fun createDraftStorageProcessor(): DraftPageStorageProcessor =
        DraftPageOperatorFactory.provide(
            config,
            ContextHelper.provide(config),
            draftPageStore.get(),
            storageProvider.get(),
            ioDispatcher.get(),
            documentRepository.get(),
            pageCache.get()
        )

    /**
     * Returns the single SapManager cached by sapManagerProvider.
     */
    fun getSapManager(): SapManager =
        sapManagerProvider.get()
}

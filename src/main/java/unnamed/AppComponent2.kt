/*
 * Builds and holds the app's object graph by hand: each binding is a lazily created single
 * instance, made on its provider's first get() and shared by every caller after that. Network
 * access runs from the tokens in the system's account manager through one OkHttpClient and one
 * Retrofit. The task, document, account, payment and analytics services derive copies of these
 * with their own converters, call adapters or authenticator. Document, account, payment and
 * limitation services are built on those, and they reach the app through the entry-point
 * interfaces, the worker map WorkManager's factory reads, and injectMembers for activities and
 * fragments.
 */
package unnamed

import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.appsflyer.AppsFlyerLib
import com.dalnezo.app.android.analytics.AnalyticsEventCollectorInitializer
import com.dalnezo.app.android.appsflyer.analytics.AppsflyerEventsProcessorInitializer
import com.dalnezo.app.android.geolocation.GeoLocationServiceInitializer
import com.dalnezo.app.android.home.ui.rating.typeform.FeedbackTypeFormActivity
import com.dalnezo.app.android.home.ui.typeform.TypeFormActivity
import com.dalnezo.app.android.splash.ui.welcome.WelcomeActivity
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import androidx.fragment.app.Fragment
import com.dalnezo.app.android.core.domain.db.AppDatabase
import com.dalnezo.app.android.redshift.RedshiftEventsProcessorInitializer
import com.dalnezo.app.android.redshift.worker.RedshiftEventSenderWorker
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import com.dalnezo.app.android.document.db.DocumentDatabase
import com.dalnezo.app.android.document.initializers.DocumentsMigrationInitializer
import com.dalnezo.app.android.document.workers.UploadDocumentWorker
import com.dalnezo.app.android.document.workers.gdrive.UploadGDriveDocumentWorker
import com.google.api.services.drive.Drive
import com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService
import com.dalnezo.app.android.core.domain.rating.InAppRatingService
import com.dalnezo.app.android.core.domain.rating.ToolExecutionAwareInAppRatingService
import com.dalnezo.app.android.core.domain.promotions.SpecialOfferNotificationPoster
import com.dalnezo.app.android.core.domain.workers.RefreshTokenWorker
import com.dalnezo.app.android.auth.AuthorizationActivity
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInPresenter
import com.dalnezo.app.android.core.domain.account.DefaultAccountRepository
import com.dalnezo.app.android.features.account.AccountManagementActivity
import com.dalnezo.app.android.features.account.AccountPresenter
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.dalnezo.app.android.core.initializer.WorkManagerInitializer
import androidx.credentials.CredentialManager
import dagger.hilt.internal.GeneratedComponent
import java.io.File
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.credentials.NoProviderCredentialManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayBillingStandIn
import com.android.billingclient.api.QueryProductDetailsParams
import com.dalnezo.app.android.payment.DefaultPaymentsRepository
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPlansAppConfiguration
import kotlinx.coroutines.CoroutineScope
import com.dalnezo.app.android.limitations.FreeTaskAvailableNotificationPoster
import com.dalnezo.app.android.payment.AcknowledgeAccountSubscriptionWorker
import com.dalnezo.app.android.payment.PendingPaymentProcessorWorker
import com.dalnezo.app.android.payment.paywall.PaymentManagementActivity
import com.dalnezo.app.android.crashlytics.CrashlyticsLogReporterInitializer
import com.dalnezo.app.android.logging.LogCollectorInitializer
import com.dalnezo.app.android.core.initializer.ConfigStoreInitialization
import com.dalnezo.app.android.core.initializer.LeanplumInitializer
import com.leanplum.messagetemplates.MessageTemplate

/**
 * The app-level component: one per process, held by [App]. Each provider builds its binding on
 * first use and hands out that one instance. Entry points (initializers, the worker factory) are
 * interfaces this component implements.
 */
class AppComponent2(val application: Application) :
    GeneratedComponent,
    AppInjector,
    WorkerFactoryProvider,
    WorkManagerInitializer.WorkManagerComponent,
    AnalyticsEventCollectorInitializer.Dependencies,
    AppsflyerEventsProcessorInitializer.Dependencies,
    GeoLocationServiceInitializer.GeoLocationServiceComponent,
    RedshiftEventsProcessorInitializer.RedshiftComponent,
    LogCollectorInitializer.LogCollectorComponent,
    CrashlyticsLogReporterInitializer.LogCollectorEntryPoint,
    DocumentsContentProvider.Dependencies,
    DocumentsMigrationInitializer.MigrationDependencies,
    ConfigStoreInitialization.ConfigStoreEntryPoint,
    LeanplumInitializer.LeanplumComponent,
    ActivityMembersInjector {

    /**
     * The map is built when the factory is first requested, but each worker's dependencies are
     * fetched only when WorkManager creates that worker, inside the map's lambdas. Passing
     * accountRepositoryProvider is what adds the two payment workers to the map. The field is read
     * at that first get(), after construction, so its later declaration does not matter.
     */
    val workerFactoryProvider: Provider<AppWorkerFactory> = single { AppWorkerFactory(workers(accountRepositoryProvider)) }

    /**
     * The token interceptor, the refresh authenticator, the token use case and the account
     * repository all get this same object.
     */
    val accountStorageProvider: Provider<AccountStorage> = single {
        // The signed-in account and its tokens live in the system's account manager.
        SyncManager(AccountManager.get(application), Optional.empty(), null, LogDispatcher.DEFAULT)
    }

    val okHttpClientProvider: Provider<OkHttpClient> = single {
        // Every request from this client, and from clients derived from it with newBuilder(),
        // passes through AccountTokenProvider, which holds the shared account storage.
        OkHttpClient.Builder().addInterceptor(AccountTokenProvider(accountStorageProvider.get())).build()
    }

    val retrofitProvider: Provider<Retrofit> = single {
        // The base URL is read once, at first use, so a later change of the stored address takes
        // effect only in a new component. Retrofit requires the address to end in "/". Unknown
        // JSON keys in responses are skipped rather than failing the decoding.
        Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(okHttpClientProvider.get())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    // Google Play's update service can't be had here: the update library's own fake stands in for it and
    // answers that no update is available.
    val inAppUpdateServiceProvider: Provider<InAppUpdateService> = single { InAppUpdateService(FakeAppUpdateManager(application)) }

    val dynamicLinksServiceProvider: Provider<DynamicLinksService> = single {
        DefaultDynamicLinksService(listOf(AppsFlyerOneLinkDynamicLinkProcessor))
    }

    // The task endpoints' entities are Gson's (their @SerializedName names), so their calls go through Gson.
    val taskRetrofitProvider: Provider<Retrofit> = single {
        // newBuilder() copies the base builder, so the shared Retrofit keeps its own factories.
        // Retrofit asks converter factories in order, and Gson's factory accepts every type.
        // Placing it at index 0 therefore means the JSON factory inherited from the base builder
        // is never reached for services made from this instance.
        retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create()) }.build()
    }

    /**
     * The task, temporary storage and document endpoints are all created from the Gson-first
     * Retrofit, so they share its client, base URL and converters.
     */
    val documentTasksEndpointProvider: Provider<DocumentTasksEndpoint> = single {
        taskRetrofitProvider.get().create(DocumentTasksEndpoint::class.java)
    }

    val temporaryStorageRemoteServiceProvider: Provider<TemporaryStorageRemoteService> = single {
        taskRetrofitProvider.get().create(TemporaryStorageRemoteService::class.java)
    }

    val documentTaskRunnerProvider: Provider<DocumentTaskRunner> = single {
        DocumentTaskRunner(documentTasksEndpointProvider.get())
    }

    val documentEndpointProvider: Provider<DocumentEndpoint> = single {
        taskRetrofitProvider.get().create(DocumentEndpoint::class.java)
    }

    val fileSyncServiceProvider: Provider<FileSyncService> = single {
        // Transfers use the same authorised client as the API calls and are given the IO
        // dispatcher.
        HttpTransferService(okHttpClientProvider.get(), Dispatchers.IO, LogDispatcher.DEFAULT)
    }

    val toolDocumentUploaderProvider: Provider<ToolDocumentUploader> = single {
        // A CacheFileManager is built fresh for the uploader, while the endpoints and the runner
        // are the shared instances. Uploads and the signature repository therefore go through the
        // same task runner and temporary storage service.
        ToolDocumentUploader(
            CacheFileManager(application),
            documentEndpointProvider.get(),
            temporaryStorageRemoteServiceProvider.get(),
            documentTaskRunnerProvider.get(),
            fileSyncServiceProvider.get(),
        )
    }

    val loggerProvider: Provider<Logger> = single { TimberLogger() }

    val keyValueStoreProvider: Provider<KeyValueStore> = single {
        // The "settings" preferences file is shared with apiBaseUrl, which reads the stored
        // backend address from it under KEY_API_BASE_URL.
        KeyValueStore(application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE))
    }

    val appTrackingContextProvider: Provider<AppTrackingContext> = single {
        // Tracking keeps its own preferences file, apart from the settings store, and this
        // component creates that store only here.
        AppTrackingContext(KeyValueStore(application.getSharedPreferences(ANALYTICS_STORE, Context.MODE_PRIVATE)))
    }

    // The processors (Firebase, AppsFlyer, Redshift ...) and decorators join here as their parts come in.
    val analyticsProvider: Provider<Analytics> = single { Analytics(emptySet(), emptySet()) }

    /** The documents' files on the device, and the scope that outlives every screen. */
    val documentsFolder: File get() = File(application.filesDir, "documents")
    /**
     * Created with the component, not lazily. SupervisorJob keeps one failing child from
     * cancelling the others. Nothing here cancels the scope, so it lasts as long as the component;
     * the document storage and the rating service both share it.
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val documentsDatabaseProvider: Provider<DocumentsDatabase> = single {
        // Opened once per component; the worker map and the service property take their DAOs from
        // this same database.
        Room.databaseBuilder(application, DocumentsDatabase::class.java, "documents.db").build()
    }

    val remoteDocumentStorageProvider: Provider<RemoteDocumentStorage> = single {
        // Built from a copy of the base Retrofit with ResultCallAdapterFactory added, so this
        // service's methods can return the types that factory adapts while the base Retrofit stays
        // without it. The auth, account and payment services follow the same pattern.
        retrofitProvider.get().newBuilder().addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(RemoteDocumentStorage::class.java)
    }

    val documentStorageProvider: Provider<DefaultDocumentStorage> = single {
        // documentsFolder is a getter, so it yields a new File for the same path each time; the
        // storage keeps whichever one it is given here.
        DefaultDocumentStorage(
            application, documentsDatabaseProvider.get().documentDao(), remoteDocumentStorageProvider.get(),
            fileSyncServiceProvider.get(), documentsFolder, appScope,
        )
    }

    val documentsServiceProvider: Provider<DocumentsService> = single {
        // One storage instance is captured here and shared by every executor below.
        val storage = documentStorageProvider.get()
        // Each entry is a plain Provider, not single, so every get() builds a new executor; only
        // the storage and the uploader are shared. The map is keyed by the operation's class, so
        // each DocumentOperation subtype has one executor.
        val executors = TaskExecutors(mapOf(
            DocumentOperation.Import::class.java to Provider { ImportContext(storage, application) },
            DocumentOperation.Rename::class.java to Provider { RenameTaskExecutor(storage) },
            DocumentOperation.Delete::class.java to Provider { DeleteTaskExecutor(storage) },
            DocumentOperation.SaveToDevice::class.java to Provider { ExportDependencies(storage, application) },
            DocumentOperation.Share::class.java to Provider { ShareTaskExecutor(storage) },
            DocumentOperation.SaveToCloud::class.java to Provider { SaveToCloudDependencies(storage) },
            DocumentOperation.Merge::class.java to Provider { MergeTaskExecutor(storage) },
            DocumentOperation.Compress::class.java to Provider { CompressTaskExecutor(storage, toolDocumentUploaderProvider.get()) },
            DocumentOperation.Convert::class.java to Provider { ConvertTaskExecutor(storage, toolDocumentUploaderProvider.get()) },
            DocumentOperation.ReplaceContent::class.java to Provider { ReplaceContentTaskExecutor(storage) },
        ))
        // toolNotificationPublisherProvider is declared further down. That works only because this
        // lambda runs on first get(), after every field has been set.
        DefaultDocumentsService(executors, storage, toolNotificationPublisherProvider.get(), Dispatchers.IO, LogDispatcher.DEFAULT)
    }

    // The in-app rating service, under the name that unnamed/ActivityInjector.kt reads.
    val recentFilesProvider: Provider<InAppRatingService> = single {
        // Gets the same publisher instance that the documents service and the limitations service
        // are given.
        ToolExecutionAwareInAppRatingService(toolNotificationPublisherProvider.get(), appScope)
    }

    /** The activity component of [activity]: it injects the app's activities and gives their view models. */
    fun activityInjector(activity: Activity): ActivityInjector =
        ActivityInjector(this, ActivityModule(), ComponentConfig(), application, activity)

    /**
     * Each read asks the once-opened documents database for its DAO; the database itself opens on
     * first use.
     */
    override val service: DocumentDao get() = documentsDatabaseProvider.get().documentDao()

    /** The copies of uploaded documents, in a folder of the app's cache. */
    override val documentsCache: CacheService get() = CacheService(File(application.cacheDir, "documents"))

    // The older document database, whose local documents the migration moves into the documents' storage.
    val documentDatabaseProvider: Provider<DocumentDatabase> = single {
        // A separate file from documents.db. Both are built by Room here, each once per component.
        Room.databaseBuilder(application, DocumentDatabase::class.java, "document.db").build()
    }

    /**
     * The migration's tool() and both upload workers use this, so they all work on the older
     * database's documents.
     */
    override fun dao(): BaseDocumentDao = documentDatabaseProvider.get().documentDao

    /**
     * A new use case, DocumentStorage and DirectoryFactory are made on every call; only the DAO
     * behind them is shared.
     */
    override fun tool(): GetDocumentFileUseCase = GetDocumentFileUseCase(dao(), DocumentStorage(DirectoryFactory(application)))

    /**
     * The migration reaches the same documents service instance that the rest of the app uses.
     */
    override fun documentsService(): DocumentsService = documentsServiceProvider.get()

    // No setting of the tree names the cloud's full index, so a re-upload checks for conflicts first.
    val smallpdfDocumentServiceProvider: Provider<SmallpdfDocumentService> = single {
        // Gets the result-adapted remote storage, the shared file sync and a DocumentStorage of
        // its own.
        SmallpdfDocumentService(remoteDocumentStorageProvider.get(), fileSyncServiceProvider.get(), DocumentStorage(DirectoryFactory(application)), false)
    }

    /**
     * Every logging dependency in this component is LogDispatcher.DEFAULT rather than a bound
     * instance.
     */
    override val analytics: LogDispatcher get() = LogDispatcher.DEFAULT

    val authRemoteServiceProvider: Provider<AuthRemoteService> = single {
        // Auth calls use the base client, which has no authenticator, so a 401 from a token
        // refresh is returned to the caller instead of starting another refresh.
        retrofitProvider.get().newBuilder().addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(AuthRemoteService::class.java)
    }

    // Account calls answered 401 get new tokens from the refresh token and are sent again.
    val accountRemoteServiceProvider: Provider<AccountRemoteService> = single {
        // The authenticator gets new tokens through the auth service above, whose client cannot
        // call back into it.
        val refresh = TokenRefreshAuthenticator(accountStorageProvider.get(), authRemoteServiceProvider.get(), LogDispatcher.DEFAULT)
        // newBuilder() on the shared client keeps its token interceptor and connection pool and
        // adds only the authenticator; the shared client itself is unchanged.
        retrofitProvider.get().newBuilder()
            .client(okHttpClientProvider.get().newBuilder().authenticator(refresh).build())
            .addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(AccountRemoteService::class.java)
    }

    val accountRepositoryProvider: Provider<AccountRepository> = single {
        // The repository gets both remote services: account calls that retry after a 401, and auth
        // calls that do not.
        DefaultAccountRepository(
            accountStorageProvider.get(), accountRemoteServiceProvider.get(), authRemoteServiceProvider.get(),
            Dispatchers.IO, analyticsProvider.get(), LogDispatcher.DEFAULT
        )
    }

    val getAccountTokenUseCaseProvider: Provider<GetAccountTokenUseCase> = single {
        // Given the shared storage and the plain auth service; RefreshTokenWorker is the consumer
        // of this use case in the worker map.
        GetAccountTokenUseCase(accountStorageProvider.get(), authRemoteServiceProvider.get())
    }

    val accountAuthenticatorProvider: Provider<AccountAuthenticator> = single {
        AccountAuthenticator(application, accountRepositoryProvider.get())
    }

    // The device's credential providers (Google's) can't be had here: a stand-in answers as a device without one.
    val credentialsProvider: Provider<CredentialManager> = single { NoProviderCredentialManager(application) }

    val socialsPresenterProvider: Provider<SocialsSignInPresenter.Factory> = single {
        // The factory is one shared instance, but every create() makes a new presenter for the
        // given navigator and fetches the account and payment repositories at that moment.
        object : SocialsSignInPresenter.Factory {
            override fun create(navigator: Navigator) =
                SocialsSignInPresenter(accountRepositoryProvider.get(), navigator, paymentsRepositoryProvider.get())
        }
    }
    // The document open in the editor, shared by the editor's screens.
    val toolsProvider: Provider<SoldeBexDocumentFacade> = single { SoldeBexDocumentFacade() }

    // The user's signatures: on the device, and the account's copies on the backend (/pro/signatures).
    val repoProvider: Provider<Repository> = single {
        // The signatures database is opened inside this lambda, so it opens once, when the
        // repository is first requested. SignatureApi comes from the base Retrofit and so decodes
        // with the kotlinx JSON converter. The task runner and temporary storage service it gets
        // are the shared Gson-based ones.
        ESignRepositoryImpl(
            accountRepositoryProvider.get(), Room.databaseBuilder(application, AppDatabase::class.java, "signatures.db").build().signatureDao(),
            retrofitProvider.get().create(SignatureApi::class.java), documentTaskRunnerProvider.get(), temporaryStorageRemoteServiceProvider.get(),
            StorageManager(application), fileSyncServiceProvider.get(), CacheFileManager(application),
        )
    }

    val accountPresenterProvider: Provider<AccountPresenter.Factory> = single {
        // Same shape as the sign-in factory: one factory, and a new presenter for each navigator.
        object : AccountPresenter.Factory {
            override fun create(navigator: Navigator) =
                AccountPresenter(accountRepositoryProvider.get(), navigator, paymentsRepositoryProvider.get())
        }
    }

    // Payments and limits. Google Play Billing can't be had here: its stand-in (stubs/libs PlayBillingStandIn)
    // answers unpaid.
    val appConfigProvider: Provider<AppConfigProvider> = single { PreferencesAppConfigProvider(application) }

    val billingProvider: Provider<InAppPaymentsClient> = single {
        // The plans are read from the stored configuration when billing is first requested; later
        // changes are not seen by this instance.
        val plans = SubscriptionPlansAppConfiguration.load(appConfigProvider.get())
        // Missing plans are dropped. With only a yearly plan configured, the query holds one
        // subscription product; with neither, it holds none.
        val products = listOfNotNull(plans.monthlyPlan, plans.yearlyPlan).map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(BillingClient.ProductType.SUBS).build()
        }
        DefaultPlayStoreInAppPaymentsClient(
            InAppPaymentsClient.BillingClientConfig(QueryProductDetailsParams.newBuilder().setProductList(products).build()),
            PlayBillingStandIn.Builder(application),
            Dispatchers.Default,
            LogDispatcher.DEFAULT,
        )
    }

    val paymentsRepositoryProvider: Provider<PaymentsRepository> = single {
        // Shares the configuration and billing singletons. Its scope is built from
        // defaultCoroutineContext() and is separate from appScope.
        DefaultPaymentsRepository(
            appConfigProvider.get(), billingProvider.get(), WorkManager.getInstance(application), CoroutineScope(defaultCoroutineContext()),
        )
    }

    val paymentRemoteServiceProvider: Provider<PaymentRemoteService> = single {
        // Result-adapted copy; the two payment workers in the worker map are its only users here.
        retrofitProvider.get().newBuilder().addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(PaymentRemoteService::class.java)
    }

    /**
     * One publisher is shared by the documents service, the rating service and the limitations
     * service.
     */
    val toolNotificationPublisherProvider: Provider<ToolNotificationPublisher> = single { ToolEventsPublisher() }

    val limitationsServiceProvider: Provider<DefaultLimitationsService> = single {
        // Reads the "free_tasks" configuration, and the default configuration is used when
        // getConfig returns null. For example, maxFreeTools 3 selects DailyStrategy, while 0
        // selects ToolAccessPolicy.
        val configuration = appConfigProvider.get().getConfig(LimitationStrategyAppConfiguration::class, "free_tasks")
            as LimitationStrategyAppConfiguration? ?: LimitationStrategyAppConfiguration()
        // Without free tasks every limited tool needs a subscription.
        val strategy = if (configuration.maxFreeTools > 0) DailyStrategy(application, configuration) else ToolAccessPolicy(configuration)
        // The strategy is fixed when the service is first built, so a later change to the stored
        // configuration is not seen by this instance.
        DefaultLimitationsService(
            strategy, paymentsRepositoryProvider.get(), WorkManager.getInstance(application),
            toolNotificationPublisherProvider.get(), LogDispatcher.DEFAULT,
        )
    }

    // Analytics and attribution: the processors the initializers register, and where they send to.
    val geoLocationServiceProvider: Provider<GeoLocationService> = single {
        // Geolocation gets its own Retrofit with only Gson, not a copy of the base one. It still
        // shares the authorised client and the base URL read at build time.
        val api = Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(okHttpClientProvider.get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GeoLocationApi::class.java)
        GeoLocationService(api, Dispatchers.IO, loggerProvider.get())
    }

    /**
     * Created straight from the base Retrofit, so its calls use the kotlinx JSON converter; the
     * event sender worker is given this service.
     */
    val redshiftServiceProvider: Provider<RedshiftService> = single { retrofitProvider.get().create(RedshiftService::class.java) }

    val redshiftEventsProcessorProvider: Provider<RedshiftEventsProcessor> = single {
        // WorkManager is passed as a lambda, so the processor obtains it only when it calls that
        // lambda, not when it is built.
        RedshiftEventsProcessor({ WorkManager.getInstance(application) }, appTrackingContextProvider.get(), geoLocationServiceProvider.get())
    }

    val appsflyerTrackerProvider: Provider<AppsflyerTracker> = single {
        // The tracker and the listener both wrap AppsFlyerLib.getInstance(), the library's single
        // instance; the tracker is also given the tracking context.
        AppsFlyerAnalytics(application, AppsFlyerLib.getInstance(), appTrackingContextProvider.get())
    }

    val appsflyerListenerProvider: Provider<AppsflyerListener> = single { AppsFlyerEventEnricher(application, AppsFlyerLib.getInstance()) }

    // The log collector and its Crashlytics reporter are stand-ins (stubs/libs LogCollector.kt).
    val logCollectorProvider: Provider<LogCollector> = single { LogCollector() }

    /**
     * The reporter wraps the same collector that logCollector() returns.
     */
    val crashlyticsLogReporterProvider: Provider<CrashlyticsLogReporter> = single { CrashlyticsLogReporter(logCollectorProvider.get()) }

    // Special offers, whose notifications the offer worker posts.
    val specialOffersRepositoryProvider: Provider<SpecialOffersRepository> = single {
        // Built from the base Retrofit, so special offers decode with the kotlinx JSON converter.
        SpecialOffersRepository(retrofitProvider.get().create(SpecialOffersApi::class.java))
    }

    /** The backend's address: the app's setting when one is stored, else the default from the resources. */
    fun apiBaseUrl(): String =
        application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(KEY_API_BASE_URL, null)
            ?: application.getString(R.string.api_base_url)

    // The app's launcher shortcuts, published when they are made.
    val appShortcutsProvider: Provider<AppShortcuts> = single { AppShortcuts(application) }

    /**
     * Getting the provider is what constructs AppShortcuts, so the shortcuts are made at app start
     * and only once.
     */
    override fun inject(app: App) {
        // App has no injected fields; its dependencies are reached through entry points. Its start makes the shortcuts.
        appShortcutsProvider.get()
    }

    /**
     * Both worker-factory entry points return the same single AppWorkerFactory.
     */
    override fun workerFactory(): WorkerFactory = workerFactoryProvider.get()

    override fun getWorkerFactory(): AppWorkerFactory = workerFactoryProvider.get()

    /**
     * collector and eventDispatcher are the same Analytics instance seen through two interfaces.
     */
    override val collector: AnalyticsEventCollector get() = analyticsProvider.get()

    override val tracker: AppsflyerTracker get() = appsflyerTrackerProvider.get()

    override val listener: AppsflyerListener get() = appsflyerListenerProvider.get()

    override fun geoLocationService(): GeoLocationService = geoLocationServiceProvider.get()

    override val redshiftEvents: RedshiftEventsProcessor get() = redshiftEventsProcessorProvider.get()

    override val eventDispatcher: EventDispatcher get() = analyticsProvider.get()

    override fun logCollector(): LogCollector = logCollectorProvider.get()

    /**
     * Two members share this name: logCollector() returns the collector, while the logCollector
     * property returns the reporter built on it.
     */
    override val logCollector: CrashlyticsLogReporter get() = crashlyticsLogReporterProvider.get()

    /**
     * The config store entry point, payments and limitations all read the same preferences-backed
     * configuration.
     */
    override val configStore: ConfigStore get() = appConfigProvider.get()

    // In-app messages (the messaging service is a stand-in, stubs/libs com/leanplum/): the actions that open a
    // screen of the app's. The message templates' own screens (campaign, rating, interstitials) are in no file.
    override fun getActionTemplates(): List<MessageTemplate> = listOf(OpenViewTemplate(application), OpenTypeformViewTemplate(application))

    /**
     * Only the two action templates above are registered; there are no message templates.
     */
    override fun getMessageTemplates(): List<MessageTemplate> = emptyList()

    override fun getAccountRepository(): AccountRepository = accountRepositoryProvider.get()

    // No file names the screens during which messages wait.
    override fun getModuleRegistry(): ModuleRegistry = ModuleRegistry(emptyList())

    /**
     * A new tracker wrapper on every call, over the single Analytics instance.
     */
    override fun getAnalyticsTracker(): AnalyticsTracker = AnalyticsTracker(analyticsProvider.get())

    override fun injectMembers(activity: Activity) {
        // Activities not matched here get nothing. The two form screens and the welcome screen get
        // presenters directly. The others get a new activity component for each injection, built
        // by activityInjector.
        when (activity) {
            is TypeFormActivity -> activity.presenter = TypeFormPresenter()
            is FeedbackTypeFormActivity -> activity.presenter = FeedbackTypeFormPresenter()
            is WelcomeActivity -> activity.presenter = WelcomePresenter(analyticsProvider.get())
            // The activities that the activity component (unnamed/ActivityInjector.kt) injects.
            is ExternalBrowserAuthActivity -> activityInjector(activity).injectExternalBrowserAuth(activity)
            is AuthorizationActivity -> if (!activity.isCircuitSet) activityInjector(activity).injectAuthorization(activity)
            is AccountManagementActivity -> activityInjector(activity).injectAccountManagement(activity)
            is PaymentManagementActivity -> {
                // The payment screen is set up by hand: it gets the shared account repository, and
                // AuthUrlHelper's static address is set from the current backend address.
                activity.accountRepository = accountRepositoryProvider.get()
                // The address is read at each injection, so it follows the stored setting at that
                // time; with a base ending in "/" the result ends in "/account?".
                AuthUrlHelper.BASE_URL = apiBaseUrl() + "account?"
            }
            is EditorActivity -> activityInjector(activity).injectEditor(activity)
            is CreateSignatureActivity -> activityInjector(activity).injectCreateSignature(activity)
        }
    }

    /** The fragments that the editor's fragment component (unnamed/SignaturesBinder.kt) injects. */
    fun injectMembers(fragment: Fragment) {
        // Only SignaturesFragment is injected. Its binder gets this component and a new activity
        // component for the host activity, and requireActivity() throws if the fragment is not
        // attached.
        when (fragment) {
            is SignaturesFragment -> SignaturesBinder(this, activityInjector(fragment.requireActivity())).injectSignaturesFragment(fragment)
        }
    }

    /**
     * The app's workers that take dependencies, for [AppWorkerFactory]. The payment acknowledge workers need the
     * account part's [AccountRepository]: they are made when one is given.
     */
    fun workers(accountRepository: Provider<AccountRepository>? = null): Map<String, (Context, WorkerParameters) -> ListenableWorker> = buildMap {
        // Keys are the workers' fully qualified class names, the name WorkManager passes to a
        // WorkerFactory. Every lambda fetches its dependencies on each call, so building this map
        // constructs no service.
        put(DocumentStorageContentSyncWorker::class.java.name) { context, params ->
            DocumentStorageContentSyncWorker(
                context, params, documentsCache, documentsDatabaseProvider.get().documentDao(),
                remoteDocumentStorageProvider.get(), fileSyncServiceProvider.get(),
            )
        }
        // The upload workers read the older document database through its operation arguments and
        // dao().
        put(UploadDocumentWorker::class.java.name) { context, params ->
            UploadDocumentWorker(
                context, params, smallpdfDocumentServiceProvider.get(), documentDatabaseProvider.get().operationArgumentDao, dao(),
                DocumentStorage(DirectoryFactory(application)), NotificationFactory(), WorkManager.getInstance(context),
            )
        }
        // Google Drive can't be had here: its stand-in (stubs/libs) keeps the uploads in a folder of the app's.
        put(UploadGDriveDocumentWorker::class.java.name) { context, params ->
            UploadGDriveDocumentWorker(
                context, params, analyticsProvider.get(), NotificationFactory(), WorkManager.getInstance(context),
                documentDatabaseProvider.get().operationArgumentDao,
                GDriveDocumentRepository(dao(), application.getSharedPreferences(GDRIVE_DOCUMENTS, Context.MODE_PRIVATE)),
                DocumentStorage(DirectoryFactory(application)), GDriveDocumentService(Drive(File(application.filesDir, "gdrive"))),
            )
        }
        put(RedshiftEventSenderWorker::class.java.name) { context, params -> RedshiftEventSenderWorker(context, params, redshiftServiceProvider.get(), loggerProvider.get()) }
        put(SpecialOfferNotificationPoster::class.java.name) { context, params ->
            SpecialOfferNotificationPoster(context, params, specialOffersRepositoryProvider.get(), analyticsProvider.get(), loggerProvider.get())
        }
        // Needs both payments and limitations, so creating this worker first may build the whole
        // billing chain.
        put(FreeTaskAvailableNotificationPoster::class.java.name) { context, params ->
            FreeTaskAvailableNotificationPoster(
                context, params, paymentsRepositoryProvider.get(), limitationsServiceProvider.get(), appConfigProvider.get(), analyticsProvider.get(),
            )
        }
        put(RefreshTokenWorker::class.java.name) { context, params -> RefreshTokenWorker(context, params, getAccountTokenUseCaseProvider.get()) }
        // Without an account repository, the two payment workers have no entry in the map.
        if (accountRepository != null) {
            // accountRepository.get() runs each time a worker is created, so the repository is
            // resolved then, not when the map is built.
            put(AcknowledgeAccountSubscriptionWorker::class.java.name) { context, params ->
                AcknowledgeAccountSubscriptionWorker(context, params, accountRepository.get(), paymentRemoteServiceProvider.get())
            }
            put(PendingPaymentProcessorWorker::class.java.name) { context, params ->
                PendingPaymentProcessorWorker(context, params, accountRepository.get(), paymentRemoteServiceProvider.get())
            }
        }
    }

    companion object {
        /**
         * The preferences file shared by the key-value store and the backend address setting.
         */
        const val SETTINGS = "settings"
        /**
         * Key in SETTINGS under which an overriding backend address is stored.
         */
        const val KEY_API_BASE_URL = "api_base_url"
        /**
         * Preferences file names for the tracking store and for the cloud upload worker's document
         * records.
         */
        private const val ANALYTICS_STORE = "com.dalnezo.app.android.analytics_state.store"
        private const val GDRIVE_DOCUMENTS = "g_drive_documents"
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build one
     * instance. A binding that reaches itself through others would re-enter its own initializer
     * until the stack overflows, so the bindings must not form a cycle.
     */
    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        // The returned Provider reads the delegated property on every get(), so creation happens
        // on the first get(), not here.
        return Provider { instance }
    }
}

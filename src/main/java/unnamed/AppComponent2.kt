package unnamed

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.work.WorkerFactory
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService
import com.dalnezo.app.android.core.domain.rating.InAppRatingService
import com.dalnezo.app.android.core.domain.rating.ToolExecutionAwareInAppRatingService
import com.dalnezo.app.android.home.HomeActivity
import com.dalnezo.app.android.home.HomeViewModelImpl
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionState
import com.dalnezo.app.android.core.domain.models.Tokens
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.slack.circuit.foundation.Circuit
import com.dalnezo.app.android.core.initializer.WorkManagerInitializer
import dagger.hilt.internal.GeneratedComponent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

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
    DocumentsContentProvider.Dependencies {

    val workerFactoryProvider: Provider<AppWorkerFactory> = single {
        AppWorkerFactory(mapOf(DocumentStorageContentSyncWorker::class.java.name to { context, params ->
            DocumentStorageContentSyncWorker(
                context, params, CacheService(documentsFolder), documentsDatabaseProvider.get().documentDao(),
                remoteDocumentStorageProvider.get(), httpTransferServiceProvider.get(),
            )
        }))
    }

    val accountStorageProvider: Provider<AccountStorage> = single {
        // The signed-in account and its tokens live in the system's account manager.
        object : AccountStorage {
            override fun getAuthTokens(): Tokens? {
                val accountManager = AccountManager.get(application)
                val account = accountManager.getAccountsByType(ACCOUNT_TYPE).firstOrNull() ?: return null
                return Tokens(
                    accountManager.peekAuthToken(account, "access") ?: return null,
                    accountManager.peekAuthToken(account, "refresh") ?: return null,
                )
            }
        }
    }

    val okHttpClientProvider: Provider<OkHttpClient> = single {
        OkHttpClient.Builder().addInterceptor(AccountTokenProvider(accountStorageProvider.get())).build()
    }

    val retrofitProvider: Provider<Retrofit> = single {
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

    val loggerProvider: Provider<Logger> = single { TimberLogger() }

    val keyValueStoreProvider: Provider<KeyValueStore> = single {
        KeyValueStore(application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE))
    }

    val appTrackingContextProvider: Provider<AppTrackingContext> = single {
        AppTrackingContext(KeyValueStore(application.getSharedPreferences(ANALYTICS_STORE, Context.MODE_PRIVATE)))
    }

    // The processors (Firebase, AppsFlyer, Redshift ...) and decorators join here as their parts come in.
    val analyticsProvider: Provider<Analytics> = single { Analytics(emptySet(), emptySet()) }

    /** The documents' files on the device, and the scope that outlives every screen. */
    val documentsFolder: File get() = File(application.filesDir, "documents")
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val documentsDatabaseProvider: Provider<DocumentsDatabase> = single {
        Room.databaseBuilder(application, DocumentsDatabase::class.java, "documents.db").build()
    }

    val remoteDocumentStorageProvider: Provider<RemoteDocumentStorage> = single {
        retrofitProvider.get().newBuilder().addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(RemoteDocumentStorage::class.java)
    }

    val httpTransferServiceProvider: Provider<HttpTransferService> = single {
        HttpTransferService(okHttpClientProvider.get(), Dispatchers.IO, LogDispatcher.DEFAULT)
    }

    val documentStorageProvider: Provider<DefaultDocumentStorage> = single {
        DefaultDocumentStorage(
            application, documentsDatabaseProvider.get().documentDao(), remoteDocumentStorageProvider.get(),
            httpTransferServiceProvider.get(), documentsFolder, appScope,
        )
    }

    val toolNotificationPublisherProvider: Provider<DefaultToolNotificationPublisher> = single { DefaultToolNotificationPublisher() }

    val documentsServiceProvider: Provider<DocumentsService> = single {
        val storage = documentStorageProvider.get()
        val executors = TaskExecutors(mapOf(
            DocumentOperation.Import::class.java to Provider { ImportContext(storage, application) },
            DocumentOperation.Rename::class.java to Provider { RenameTaskExecutor(storage) },
            DocumentOperation.Delete::class.java to Provider { DeleteTaskExecutor(storage) },
            DocumentOperation.SaveToDevice::class.java to Provider { ExportDependencies(storage, application) },
            DocumentOperation.Share::class.java to Provider { ShareTaskExecutor(storage) },
            DocumentOperation.SaveToCloud::class.java to Provider { SaveToCloudDependencies(storage) },
        ))
        DefaultDocumentsService(executors, storage, toolNotificationPublisherProvider.get(), Dispatchers.IO, LogDispatcher.DEFAULT)
    }

    // The payments part brings the repository; until then no purchase is known, so the user is unpaid.
    val paymentsRepositoryProvider: Provider<PaymentsRepository> = single {
        val state = MutableStateFlow<SubscriptionState>(SubscriptionState.Unpaid)
        object : PaymentsRepository {
            override fun subscriptionState() = state
        }
    }

    // The in-app rating service, under the name that unnamed/ActivityInjector.kt reads.
    val recentFilesProvider: Provider<InAppRatingService> = single {
        ToolExecutionAwareInAppRatingService(toolNotificationPublisherProvider.get(), appScope)
    }

    val homeViewModelFactory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            HomeViewModelImpl(
                inAppUpdateServiceProvider.get(), dynamicLinksServiceProvider.get(), appTrackingContextProvider.get(),
                keyValueStoreProvider.get(), loggerProvider.get(), analyticsProvider.get(),
            )
        }
    }

    /** The screens of an activity's circuit: the home with its tools and documents. */
    fun newCircuit(): Circuit = Circuit.Builder()
        .addUiFactories(listOf(HomeUiFactory(), ToolScreenRendererFactory(), DocumentsUiFactory()))
        .addPresenterFactories(listOf(
            ScreenNavigationFactory { navigator ->
                HomePresenter(navigator, recentFilesProvider.get(), paymentsRepositoryProvider.get(), documentsServiceProvider.get())
            },
            ToolsPresenterFactory(object : ToolsFilterFactory.Factory {
                override fun create(navigator: Navigator, screen: ToolsScreen) = ToolsFilterFactory(navigator, screen)
            }),
            DocumentsPresenterFactory(object : DocumentsPresenter.Factory {
                override fun create(navigator: Navigator, screen: DocumentsScreen) =
                    DocumentsPresenter(navigator, screen, documentsServiceProvider.get())
            }),
        ))
        .build()

    /** What unnamed/ActivityInjector.kt (left out until every part's activities are in) gives the home. */
    fun injectHome(activity: HomeActivity) {
        activity.circuit = newCircuit()
    }

    override val service: DocumentDao get() = documentsDatabaseProvider.get().documentDao()

    override val analytics: LogDispatcher get() = LogDispatcher.DEFAULT

    /** The backend's address: the app's setting when one is stored, else the default from the resources. */
    fun apiBaseUrl(): String =
        application.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(KEY_API_BASE_URL, null)
            ?: application.getString(R.string.api_base_url)

    override fun inject(app: App) {
        // App has no injected fields; its dependencies are reached through entry points.
    }

    override fun workerFactory(): WorkerFactory = workerFactoryProvider.get()

    override fun getWorkerFactory(): AppWorkerFactory = workerFactoryProvider.get()

    companion object {
        const val SETTINGS = "settings"
        const val KEY_API_BASE_URL = "api_base_url"
        private const val ACCOUNT_TYPE = "com.dalnezo"
        private const val ANALYTICS_STORE = "com.dalnezo.app.android.analytics_state.store"
    }

    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        return Provider { instance }
    }
}

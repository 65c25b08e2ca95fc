package unnamed

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.work.WorkerFactory
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService
import com.dalnezo.app.android.core.domain.workers.RefreshTokenWorker
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInPresenter
import com.dalnezo.app.android.core.domain.account.DefaultAccountRepository
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.dalnezo.app.android.core.initializer.WorkManagerInitializer
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPurchase
import androidx.credentials.CredentialManager
import dagger.hilt.internal.GeneratedComponent
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.credentials.NoProviderCredentialManager

/**
 * The app-level component: one per process, held by [App]. Each provider builds its binding on
 * first use and hands out that one instance. Entry points (initializers, the worker factory) are
 * interfaces this component implements.
 */
class AppComponent2(val application: Application) :
    GeneratedComponent,
    AppInjector,
    WorkerFactoryProvider,
    WorkManagerInitializer.WorkManagerComponent {

    val workerFactoryProvider: Provider<AppWorkerFactory> = single {
        AppWorkerFactory(
            mapOf(
                RefreshTokenWorker::class.java.name to { context, params -> RefreshTokenWorker(context, params, getAccountTokenUseCaseProvider.get()) },
            )
        )
    }

    val accountStorageProvider: Provider<AccountStorage> = single {
        // The signed-in account and its tokens live in the system's account manager.
        SyncManager(AccountManager.get(application), Optional.empty(), null, loggerProvider.get())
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

    val loggerProvider: Provider<LogDispatcher> = single { LogDispatcher.DEFAULT }

    val analyticsProvider: Provider<Analytics> = single { Analytics(emptySet(), emptySet()) }

    val authRemoteServiceProvider: Provider<AuthRemoteService> = single {
        retrofitProvider.get().newBuilder().addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(AuthRemoteService::class.java)
    }

    // Account calls answered 401 get new tokens from the refresh token and are sent again.
    val accountRemoteServiceProvider: Provider<AccountRemoteService> = single {
        val refresh = TokenRefreshAuthenticator(accountStorageProvider.get(), authRemoteServiceProvider.get(), loggerProvider.get())
        retrofitProvider.get().newBuilder()
            .client(okHttpClientProvider.get().newBuilder().authenticator(refresh).build())
            .addCallAdapterFactory(ResultCallAdapterFactory()).build()
            .create(AccountRemoteService::class.java)
    }

    val accountRepositoryProvider: Provider<AccountRepository> = single {
        DefaultAccountRepository(
            accountStorageProvider.get(), accountRemoteServiceProvider.get(), authRemoteServiceProvider.get(),
            Dispatchers.IO, analyticsProvider.get(), loggerProvider.get()
        )
    }

    val getAccountTokenUseCaseProvider: Provider<GetAccountTokenUseCase> = single {
        GetAccountTokenUseCase(accountStorageProvider.get(), authRemoteServiceProvider.get())
    }

    val accountAuthenticatorProvider: Provider<AccountAuthenticator> = single {
        AccountAuthenticator(application, accountRepositoryProvider.get())
    }

    // The device's credential providers (Google's) can't be had here: a stand-in answers as a device without one.
    val credentialsProvider: Provider<CredentialManager> = single { NoProviderCredentialManager(application) }

    // The store subscription as sign-in and the account see it; no purchase is known until the payments part
    // joins its repository (the billing stand-in answers unpaid).
    val paymentsRepositoryProvider: Provider<PaymentsRepository> = single {
        object : PaymentsRepository {
            private val purchase = MutableStateFlow<SubscriptionPurchase?>(null)
            override fun subscriptionPurchase(): StateFlow<SubscriptionPurchase?> = purchase
        }
    }

    val socialsPresenterProvider: Provider<SocialsSignInPresenter.Factory> = single {
        object : SocialsSignInPresenter.Factory {
            override fun create(navigator: Navigator) =
                SocialsSignInPresenter(accountRepositoryProvider.get(), navigator, paymentsRepositoryProvider.get())
        }
    }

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
    }

    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        return Provider { instance }
    }
}

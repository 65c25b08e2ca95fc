package com.dalnezo.app.android.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import java.io.File
import java.nio.file.Files
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.foundation.Circuit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import unnamed.AppComponent2
import unnamed.Navigator
import unnamed.SignInLauncher
import unnamed.SignInPresenter
import unnamed.SignInPresenterFactory
import unnamed.SignInUiFactory
import unnamed.SignUpPresenter
import unnamed.SignUpPresenterFactory
import unnamed.SignUpUiFactory

/** The backend stand-in on a fresh folder, with the app's base-URL setting pointed at it. */
class AccountBackend : ExternalResource() {
    lateinit var backend: Backend
    val app: App get() = ApplicationProvider.getApplicationContext()
    val component: AppComponent2 get() = app.generatedComponent() as AppComponent2

    override fun before() {
        backend = Backend(Files.createTempDirectory(File("target").apply { mkdirs() }.toPath(), "accounts").toFile())
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
    }

    override fun after() = backend.stop()

    /** Starts the sign-in activity with the sign-in and sign-up screens joined as the activity injector joins them. */
    fun launchAuthorization(): AuthorizationActivity {
        val controller = Robolectric.buildActivity(AuthorizationActivity::class.java)
        val activity = controller.get()
        val repository = component.accountRepositoryProvider.get()
        val launcher = SignInLauncher(activity, component.credentialsProvider.get())
        activity.circuit = Circuit.Builder()
            .addUiFactory(SignInUiFactory(), SignUpUiFactory())
            .addPresenterFactory(SignInPresenterFactory(object : SignInPresenter.Factory {
                override fun create(navigator: Navigator) = SignInPresenter(navigator, repository, NoPurchase, launcher)
            }))
            .addPresenterFactory(SignUpPresenterFactory(object : SignUpPresenter.Factory {
                override fun create(navigator: Navigator) = SignUpPresenter(navigator, repository, NoPurchase, launcher)
            }))
            .build()
        controller.setup()
        return activity
    }

    /** No store subscription was bought. */
    object NoPurchase : PaymentsRepository {
        override fun subscriptionPurchase() = MutableStateFlow<SubscriptionPurchase?>(null)
    }
}

package unnamed

import android.app.Activity
import com.dalnezo.app.android.auth.screens.socials.SocialsScreenFactory
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInContentFactory
import com.slack.circuit.foundation.Circuit

/**
 * The sign-in screens (e-mail sign-in, sign-up, social sign-in) joined to their presenters as the activity
 * injector joins them, for the sign-in activity.
 */
fun authCircuit(component: AppComponent2, activity: Activity): Circuit {
    val launcher = SignInLauncher(activity, component.credentialsProvider.get())
    return Circuit.Builder()
        .addUiFactory(SignInUiFactory(), SignUpUiFactory(), SocialsSignInContentFactory())
        .addPresenterFactory(SignInPresenterFactory(object : SignInPresenter.Factory {
            override fun create(navigator: Navigator) = SignInPresenter(
                navigator, component.accountRepositoryProvider.get(), component.paymentsRepositoryProvider.get(), launcher
            )
        }))
        .addPresenterFactory(SignUpPresenterFactory(object : SignUpPresenter.Factory {
            override fun create(navigator: Navigator) = SignUpPresenter(
                navigator, component.accountRepositoryProvider.get(), component.paymentsRepositoryProvider.get(), launcher
            )
        }))
        .addPresenterFactory(SocialsScreenFactory(component.socialsPresenterProvider.get()))
        .build()
}

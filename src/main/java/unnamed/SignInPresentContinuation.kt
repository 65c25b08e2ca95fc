package unnamed

import com.dalnezo.app.android.payment.PurchaseLookup
import com.dalnezo.app.android.payment.SubscriptionPurchase

suspend fun presentSignIn(
    presenter: SignInPresenter,
    signInState: MutableValue<SignInState>,
    subscriptionPurchaseState: MutableValue<SubscriptionPurchase?>,
    screenScope: ScreenScope,
    flagState: MutableValue<Boolean>,
    errorState: MutableValue<SignInError?>
) {
    var email = signInState.value.email.input.text
    var password = signInState.value.password.input.text
    var currentSubscriptionPurchase: SubscriptionPurchase? = PurchaseLookup.currentPurchase(presenter.subscriptionsRepository)

    SignInPresenter.processAccountReceipt(
        presenter,
        email,
        password,
        currentSubscriptionPurchase,
        { success: Boolean ->
            var currentEmail = signInState.value.email.input.text
            var currentPassword = signInState.value.password.input.text
            presenter.credentialsManager.saveCredentials(currentEmail, currentPassword)

            // An unsuccessful result with an existing purchase updates the shown purchase
            var isPurchasePresent = PurchaseLookup.currentPurchase(presenter.subscriptionsRepository) != null

            // A failed result while a purchase exists updates the purchase state and skips
            // navigation; any other outcome sends the sign-in result.
            if (!success && isPurchasePresent) {
                subscriptionPurchaseState.value = PurchaseLookup.currentPurchase(presenter.subscriptionsRepository)
            } else {
                val signInSuccess = SignInSuccess.SignInResult(success)
                Navigation.send(presenter.navigator, signInSuccess)
            }
        },
        SignInResultHandler(screenScope, presenter, flagState, signInState, errorState)
    )
}

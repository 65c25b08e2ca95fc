package unnamed

import com.dalnezo.app.android.features.account.AccountPresenter
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount.Event

class AccountEventHandler(
    val host: AccountPresenter,
    val state: AccountState,
    val navigator: AccountCallback,
) : (Event) -> Unit {
    
    override fun invoke(event: Event) {
        when (event) {
            // Create-account and sign-in both open the auth screen as an entry point and differ
            // only in mode. Navigation items go to the presenter with the state and callback.
            Event.CreateAccountClicked -> host.navigator.navigate(AuthScreen(isEntryPoint = true, mode = AuthMode.SignUp))
            Event.SignInClicked -> host.navigator.navigate(AuthScreen(isEntryPoint = true, mode = AuthMode.SignIn))
            is Event.NavigationItemClicked -> host.handleNavigationItemEvent(event.item, state, navigator)
        }
    }
}

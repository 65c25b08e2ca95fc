package unnamed

import com.dalnezo.app.android.features.account.AccountPresenter
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event

// Bundles two functions; kind selects which one runs.
class DispatchLambda2(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kind 0 routes account-screen events and returns Unit; any other kind stores an entry and
     * returns an EntryRemoval.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val event = value as Event
                val presenter = receiver as AccountPresenter
                when (event) {
                    Event.CreateAccountClicked -> {
                        // Both buttons open the auth screen and differ only in the initial screen.
                        presenter.navigator.navigate(AuthScreen(true, InitialScreen.SignUp))
                    }
                    Event.SignInClicked -> {
                        presenter.navigator.navigate(AuthScreen(true, InitialScreen.SignIn))
                    }
                    is Event.NavigationItemClicked -> presenter.handleNavigationItemEvent(
                        event.item,
                        first as NavigationHost,
                        second as NavigationState
                    )
                }
                return Unit
            }
            else -> {
                value as DisposableScope
                val registry = receiver as EntryRegistry
                val key = first as String
                // An entry already stored under the same key is overwritten.
                registry.entries[key] = second as RegistryEntry
                // The returned object holds the registry and the key just stored.
                return EntryRemoval(registry, key)
            }
        }
    }
}

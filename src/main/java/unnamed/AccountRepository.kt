/*
 * Defines the account store the app works with. It also serves as the AccountService the tool flow
 * reads, by returning observeAccount's flow as currentUser. Both sides therefore see the same
 * StateFlow, so sign-in, refresh, sign-up and sign-out show up to each through that one flow.
 */
package unnamed

import android.net.Uri

import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.AccountStatus
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.core.domain.account.SignUpError
import kotlinx.coroutines.flow.StateFlow

/** The signed-in account: sign-in, sign-up, sync with the backend and sign-out. */
interface AccountRepository : AccountService {
    /**
     * Holds the signed-in account, or null when none is signed in. As a StateFlow it always has a
     * current value, so a new collector gets the present state at once.
     */
    fun observeAccount(): StateFlow<SmallpdfAccount?>

    /** The tool flow's view of the account: the signed-in one, or null. */
    override val currentUser: StateFlow<Any?> get() = observeAccount()

    /**
     * Success carries the account and failure an AccountSignInError, so callers branch on the
     * outcome rather than catching exceptions.
     */
    suspend fun signIn(credentials: SignInCredentials): Outcome<SmallpdfAccount, AccountSignInError>

    /**
     * Unlike the other calls, its failure side is an AccountStatus rather than an error type.
     */
    suspend fun refreshAccount(): Outcome<SmallpdfAccount, AccountStatus>

    suspend fun signOut()

    suspend fun signUp(request: SignUpRequest2): Outcome<SmallpdfAccount, SignUpError>

    /** The signed-in account's web page, with a one-time sign-in, handed to [onUrl] on the main thread. */
    fun accountManagementUrl(onUrl: (Uri) -> Unit)

    /** The account's subscription page, with a one-time sign-in; the second value is the page's kind. */
    fun subscriptionManagementUrl(onUrl: (Uri, String?) -> Unit)

    /** The signed-in account's access token, or null when no account is signed in. */
    fun findToken(): String?
}

package unnamed

import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.AccountStatus
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.core.domain.account.SignUpError

/** The signed-in account: sign-in, sign-up, sync with the backend and sign-out. */
interface AccountRepository {
    fun observeAccount(): ValueStream<SmallpdfAccount?>

    suspend fun signIn(credentials: SignInCredentials): Outcome<SmallpdfAccount, AccountSignInError>

    suspend fun refreshAccount(): Outcome<SmallpdfAccount, AccountStatus>

    suspend fun signOut()

    suspend fun signUp(request: SignUpRequest2): Outcome<SmallpdfAccount, SignUpError>
}

package unnamed

import com.dalnezo.app.android.core.domain.models.Tokens

/** Where the signed-in account's tokens are kept. */
interface AccountStorage {
    /** Null when no account is signed in or its tokens are missing. */
    fun getAuthTokens(): Tokens?
}

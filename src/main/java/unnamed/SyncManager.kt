package unnamed

import android.accounts.Account
import android.accounts.AccountManager
import java.util.Optional
import kotlinx.coroutines.flow.MutableStateFlow

public class SyncManager(
    private val accountManager: AccountManager,
    private val accountType: Optional<AccountTypeFilter>,
    // Not read here; typed loosely while AnalyticsIdentity (its store and initializers) is out of the build.
    private val appTrackingContext: Any?,
    private val logger: LogDispatcher
) : AccountStorage {

    /**
     * Seeds from the first stored account of this type. No account, missing user data (the !!
     * throws inside runCatching) or JSON that fails to decode all give null.
     */
    private val accountFlow = MutableStateFlow(
        accountManager
            .getAccountsByType(accountTypeName())
            .firstOrNull()
            ?.let {
                accountManager
                    .getUserData(it, ACCOUNT_USER_DATA_KEY)
                    .runCatching {
                        appJson.decodeFromString(SmallpdfAccount.serializer(), this!!)
                    }
            }
            ?.getOrNull()
    )

    /**
     * Null unless there is a current account and both the access and refresh tokens are present.
     */
    override fun getTokens(): AuthTokens? =
        accountState().valueProvider.invoke()
            ?.let { smpAccount ->
                val account = smpAccount.toAndroidAccount()
                AuthTokens(
                    accessToken = accountManager.peekAuthToken(
                        account,
                        "access"
                    ) ?: return@let null,
                    refreshToken = accountManager.peekAuthToken(
                        account,
                        "refresh"
                    ) ?: return@let null,
                )
            }

    override fun saveAccount(newAccount: SmallpdfAccount, tokens: AuthTokens?) {
        logger.dispatch(ErrorReport("Storing account: $newAccount", emptyMap(), null))
        val accounts = accountManager.getAccountsByType(accountTypeName())
        // Remove all accounts that don't match the one about to be added.
        accounts
            .filter { it != newAccount.toAndroidAccount() }
            .forEach {
                accountManager.removeAccountExplicitly(it)
            }
        // Account equality is name plus type, so an account with the same email survives the
        // removal above. Adding it again does not replace it.
        accountManager.addAccountExplicitly(newAccount.toAndroidAccount(), null, null)

        val account = newAccount.toAndroidAccount()
        // An encoding failure is swallowed and leaves any earlier user data in place.
        runCatching { appJson.encodeToString(SmallpdfAccount.serializer(), newAccount) }
            .onSuccess { accountInfo ->
                accountManager.setUserData(account, ACCOUNT_USER_DATA_KEY, accountInfo)
            }

        // Null tokens leave any tokens already stored on a kept account untouched.
        if (tokens != null) {
            with(accountManager) {
                setAuthToken(account, "access", tokens.accessToken)
                setAuthToken(account, "refresh", tokens.refreshToken)
            }
        }
        // Observers are updated only after the account, user data and tokens are written.
        accountFlow.value = newAccount
    }

    /**
     * The current value and the stream both come from the same flow.
     */
    override fun accountState(): DerivedState<SmallpdfAccount?> =
        DerivedState(
            { accountFlow.value },
            accountFlow,
        )

    override fun clear() {
        for (account in accountManager.getAccountsByType(accountTypeName())) {
            logger.dispatch(ErrorReport("Removing account: $account", emptyMap(), null))
            accountManager.removeAccountExplicitly(account)
        }
        // The cached account is reset even when no stored accounts were found.
        accountFlow.value = null
    }

    /**
     * Identity is email plus account type. Two accounts with the same email map to the same
     * Android account.
     */
    fun SmallpdfAccount.toAndroidAccount(): Account =
        Account(
            email,
            accountTypeName(),
        )

    // The configured account type is read, but every account is stored under the same Android account type.
    private fun accountTypeName(): String {
        accountType.orElse(null)
        return ACCOUNT_TYPE
    }

    private companion object {
        private const val ACCOUNT_TYPE = "com.dalnezo"
        private const val ACCOUNT_USER_DATA_KEY = "com.dalnezo.app.android.core.domain.account.metadata"
    }
}

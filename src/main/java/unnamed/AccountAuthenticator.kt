package unnamed

import android.content.Context

/** The system's account authenticator for the app's account type. */
class AccountAuthenticator(context: Context, accountRepository: AccountRepository) :
    AccountAuthenticatorBase(context, accountRepository)

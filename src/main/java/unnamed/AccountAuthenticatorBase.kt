package unnamed

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalnezo.app.android.auth.AuthorizationActivity

/**
 * Account authenticator that hands adding an account over to [AuthorizationActivity].
 */
abstract class AccountAuthenticatorBase(
  val context: Context,
  val accountRepository: AccountRepository,
) : AbstractAccountAuthenticator(context) {

  /**
   * Removal is started in the background but false is always returned, so the account manager does
   * not delete the account itself.
   */
  final override fun getAccountRemovalAllowed(
    response: AccountAuthenticatorResponse,
    account: Account?
  ): Bundle {
    CoroutineDispatchHelper.execute { accountRepository.signOut() }
    // KEY_BOOLEAN_RESULT false tells the account manager the removal is not allowed.
    return Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
  }

  final override fun updateCredentials(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    authTokenType: String?,
    options: Bundle?
  ): Bundle {
    // return non-null bundle
    return Bundle.EMPTY
  }

  final override fun confirmCredentials(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    options: Bundle?
  ): Bundle {
    // These operations are not supported; an empty bundle still satisfies the non-null return
    // type.
    return Bundle.EMPTY
  }

  final override fun editProperties(
    response: AccountAuthenticatorResponse?,
    accountType: String?
  ): Bundle? {
    return Bundle.EMPTY
  }

  final override fun getAuthToken(
    response: AccountAuthenticatorResponse,
    account: Account,
    authTokenType: String,
    options: Bundle?
  ): Bundle {
    return Bundle.EMPTY
  }

  /**
   * No label is offered for any token type.
   */
  final override fun getAuthTokenLabel(authTokenType: String?): String {
    return ""
  }

  final override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle {
    return Bundle.EMPTY
  }

  final override fun addAccount(
    response: AccountAuthenticatorResponse,
    accountType: String,
    authTokenType: String?,
    requiredFeatures: Array<out String>?,
    options: Bundle?
  ): Bundle {
    // Returning KEY_INTENT makes the caller launch AuthorizationActivity, which gets the response
    // to report the result back.
    return Bundle().apply {
      val intent = Intent(context, AuthorizationActivity::class.java)
        .apply { putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response) }
      putParcelable(AccountManager.KEY_INTENT, intent)
    }
  }
}

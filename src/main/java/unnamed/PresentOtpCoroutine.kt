package unnamed

import androidx.compose.runtime.MutableState
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.SignInCredentials

class PresentOtpCoroutine(
    val presenter: AccountStateFactory,
    val formState: MutableState<OtpForm>,
    val resultState: MutableState<OtpErrorState?>
) {

    suspend fun run() {
        val result = presenter.accountRepository
            .signIn(SignInCredentials.MfaOtp(formState.value.code))

        // Outcomes that are neither failure nor success set no error and do not navigate.
        if (result is Outcome.LoadFailure<*>) {
            // The failure value must be an AccountSignInError or the cast throws.
            val signInError = result.value as AccountSignInError
            // Any error other than bad credentials or no connection maps to Other.
            val errorType = when (signInError) {
                is AccountSignInError.InvalidCredentials -> OtpErrorState.InvalidCode
                is AccountSignInError.NoConnectionError -> OtpErrorState.NoConnection
                else -> OtpErrorState.Other
            }
            resultState.value = errorType
        }

        // Navigation happens only on success.
        if (result is Outcome.LoadSuccess<*>) {
            presenter.navigator.emit(OtpState.VerifyResult.Success)
        }
    }
}

package com.dalnezo.app.android.core.domain.account

/**
 * Non-success outcomes of an account lookup; Unknown keeps the cause so it can be logged or
 * reported.
 */
sealed class AccountStatus {
    data object NoConnection : AccountStatus()
    data object UserNotSignedIn : AccountStatus()
    data class Unknown(val throwable: Throwable) : AccountStatus()
}

package com.dalnezo.app.android.payment

/**
 * These are the reasons acknowledging can stop. doWork matches them exhaustively, so a new
 * subclass must get a branch there.
 */
sealed class AcknowledgeResult {

    data object UserNotSignedIn : AcknowledgeResult()
    data object AlreadyAcknowledged : MissingInput()
    data object AccountDoesNotMatchTargetAccount : AcknowledgeResult()

    data class RequestFailed(val throwable: Throwable) : AcknowledgeResult()

    sealed class MissingInput : AcknowledgeResult() {
        data object NoAccount : MissingInput()
        data object NoTransaction : MissingInput()
        data object NoPlan : MissingInput()
        data object NoCurrency : MissingInput()
    }
}

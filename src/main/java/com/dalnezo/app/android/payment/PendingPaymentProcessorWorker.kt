package com.dalnezo.app.android.payment

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import unnamed.AccountRepository
import unnamed.AcknowledgePurchaseRequest
import unnamed.ErrorReport
import unnamed.LogDispatcher
import unnamed.Result2
import unnamed.PaymentRemoteService
import unnamed.UnrecoverableServiceError
import unnamed.toThrowable

internal class PendingPaymentProcessorWorker(
    context: Context,
    params: WorkerParameters,
    private val accountRepository: AccountRepository,
    private val paymentRemoteService: PaymentRemoteService,
    private val logger: LogDispatcher = LogDispatcher.DEFAULT,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        val attributes = emptyMap<String, Any>()

        logger.dispatch(ErrorReport("Acknowledging subscription", attributes, null))

        // Each missing input key throws before any network call, so the worker fails at once
        // instead of sending a partial request.
        val acknowledgeResult = inputData.run {
            paymentRemoteService.acknowledgePurchase(
                AcknowledgePurchaseRequest(
                    purchaseToken = getString("purchase_token")
                        ?: throw IllegalArgumentException("Required value was null."),
                    planId = getString("plan_id")
                        ?: throw IllegalArgumentException("Required value was null."),
                    currencyCode = getString("currency_code")
                        ?: throw IllegalArgumentException("Required value was null."),
                ),
            )
        }

        // The account is refreshed only after a successful acknowledgement, so it shows the new
        // subscription state.
        if (acknowledgeResult is Result2.NetworkSuccess) {
            accountRepository.refreshAccount()
        }

        return when (acknowledgeResult) {
            is Result2.NetworkSuccess -> {
                logger.dispatch(ErrorReport(
                    "Successfully acknowledged subscription",
                    emptyMap(),
                    null,
                ))
                ListenableWorker.Result.success()
            }
            is Result2.Failure -> {
                // A failed attempt is logged with its throwable every time, including ones that
                // will be retried.
                val error = acknowledgeResult.error
                val throwable = error.toThrowable()
                logger.dispatch(ErrorReport("Failed to acknowledge subscription", emptyMap(), throwable))
                // Give up after several attempts or when the error cannot be recovered by retrying
                when {
                    // runAttemptCount starts at 0 and counts earlier runs, so this allows the
                    // first run plus up to four retries before failing for good.
                    runAttemptCount > 3 -> ListenableWorker.Result.failure()
                    // Retrying cannot help with this error, so it fails even when attempts remain.
                    error is UnrecoverableServiceError -> ListenableWorker.Result.failure()
                    else -> ListenableWorker.Result.retry()
                }
            }
        }
    }
}

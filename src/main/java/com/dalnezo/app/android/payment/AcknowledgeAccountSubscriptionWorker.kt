package com.dalnezo.app.android.payment

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalnezo.app.android.payment.AcknowledgeResult.AccountDoesNotMatchTargetAccount
import com.dalnezo.app.android.payment.AcknowledgeResult.AlreadyAcknowledged
import com.dalnezo.app.android.payment.AcknowledgeResult.MissingInput
import com.dalnezo.app.android.payment.AcknowledgeResult.RequestFailed
import com.dalnezo.app.android.payment.AcknowledgeResult.UserNotSignedIn
import unnamed.AccountRepository
import unnamed.CreateSubscriptionRequest
import unnamed.ErrorReport
import unnamed.HttpException
import unnamed.LogDispatcher
import unnamed.ModifyAccountSubscriptionRequest
import unnamed.PaymentRemoteService
import unnamed.Result2
import unnamed.UnexpectedError
import unnamed.toThrowable

/**
 * The extra constructor parameters mean WorkManager's default factory cannot build this worker. A
 * custom WorkerFactory has to supply them.
 */
class AcknowledgeAccountSubscriptionWorker(
    context: Context,
    params: WorkerParameters,
    private val accountRepository: AccountRepository,
    private val paymentRemoteService: PaymentRemoteService,
    private val logger: LogDispatcher = LogDispatcher.DEFAULT,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The labelled run lets each guard return a Result2 from this block instead of leaving
        // doWork, so all outcomes reach the single mapping below.
        val acknowledgeResult: Result2<AcknowledgeResult, Unit> = run acknowledge@{
            logger.dispatch(ErrorReport("Acknowledging account subscription", buildMap {}, null))

            // The account check runs before the input checks, so a signed-out user reports
            // UserNotSignedIn even when inputs are missing too.
            val account = accountRepository.observeAccount().value
                ?: return@acknowledge Result2.Failure(UserNotSignedIn)

            val accountId = inputData.getString("account_id")
                ?: return@acknowledge Result2.Failure(MissingInput.NoAccount)
            val purchaseToken = inputData.getString("purchase_token")
                ?: return@acknowledge Result2.Failure(MissingInput.NoTransaction)
            // The plan id is wrapped as Payable.Plan so it can be compared with the account's
            // current plan.
            val plan = inputData.getString("plan_id")?.let { Payable.Plan(it) }
                ?: return@acknowledge Result2.Failure(MissingInput.NoPlan)

            val activeSubscription = account.googlePlaySubscription
            val currentPlan = activeSubscription?.let { Payable.Plan(it.plan) }

            // This is checked before any request, so a purchase meant for another account is never
            // sent while this account is signed in.
            if (accountId != account.id) return@acknowledge Result2.Failure(AccountDoesNotMatchTargetAccount)
            // A token equal to the one already on the account means nothing is sent. This ends as
            // a failure that is not retried.
            if (purchaseToken == activeSubscription?.purchaseToken) return@acknowledge Result2.Failure(AlreadyAcknowledged)

            // With no Google Play subscription on the account, a new one is created. Otherwise the
            // existing one is changed. Only the create path needs "currency_code", so a missing
            // currency fails this branch alone.
            val response = if (currentPlan == null) {
                val currencyCode = inputData.getString("currency_code")
                    ?: return@acknowledge Result2.Failure(MissingInput.NoCurrency)

                logger.dispatch(
                    ErrorReport(
                        "Creating new subscription for account ${account.id}",
                        buildMap { put("plan", plan) },
                        null,
                    )
                )

                val payload = CreateSubscriptionRequest(
                    token = purchaseToken,
                    productId = plan.value,
                    currencyCode = currencyCode,
                )
                paymentRemoteService.createSubscription(payload)
            } else {
                logger.dispatch(
                    ErrorReport(
                        "Reactivating subscription for account ${account.id}",
                        buildMap {
                            put("current_plan", currentPlan)
                            put("new_plan", plan)
                        },
                        null,
                    )
                )

                changePlan(
                    currentPlan = currentPlan.value,
                    targetPlan = plan.value,
                    request = ModifyAccountSubscriptionRequest(
                        purchaseToken = purchaseToken,
                    ),
                )
            }

            // Reload the account once the request went through
            if (response is Result2.NetworkSuccess) {
                // The refresh is awaited before success is reported, so later reads of the account
                // include the new subscription.
                accountRepository.refreshAccount()
            }

            when (response) {
                is Result2.NetworkSuccess -> Result2.NetworkSuccess(Unit)
                is Result2.Failure -> Result2.Failure(RequestFailed(response.error.toThrowable()))
            }
        }

        // Only RequestFailed with a non-HTTP throwable reschedules the work. Every other failure
        // is final, since bad input or account state will not change on a rerun.
        return when (acknowledgeResult) {
            is Result2.Failure -> when (val error = acknowledgeResult.error) {
                is RequestFailed -> when (error.throwable) {
                    // HTTP errors are not retried
                    is HttpException -> {
                        logger.dispatch(ErrorReport("Acknowledging account subscription failed", buildMap {}, error.throwable))
                        Result.failure()
                    }
                    else -> {
                        logger.dispatch(ErrorReport("Acknowledging account subscription failed", buildMap {}, error.throwable))
                        // Non-HTTP errors, such as connectivity problems, are handed back to
                        // WorkManager to run again with its backoff.
                        Result.retry()
                    }
                }
                MissingInput.NoAccount -> {
                    logger.dispatch(
                        ErrorReport(
                            "Acknowledging account subscription failed",
                            buildMap {},
                            IllegalStateException("No account id provided for the subscription"),
                        )
                    )
                    Result.failure()
                }
                MissingInput.NoTransaction -> {
                    logger.dispatch(
                        ErrorReport(
                            "Acknowledging account subscription failed",
                            buildMap {},
                            IllegalStateException("No transaction id provided for the subscription"),
                        )
                    )
                    Result.failure()
                }
                MissingInput.NoPlan -> {
                    logger.dispatch(
                        ErrorReport(
                            "Acknowledging account subscription failed",
                            buildMap {},
                            IllegalStateException("No plan provided for the subscription"),
                        )
                    )
                    Result.failure()
                }
                AccountDoesNotMatchTargetAccount -> {
                    logger.dispatch(
                        ErrorReport(
                            "Acknowledging account subscription failed",
                            buildMap {},
                            IllegalStateException("Target account doesn't match the current account"),
                        )
                    )
                    Result.failure()
                }
                MissingInput.NoCurrency -> {
                    logger.dispatch(
                        ErrorReport(
                            "Acknowledging account subscription failed",
                            buildMap {},
                            IllegalStateException("No currency code provided for the subscription"),
                        )
                    )
                    Result.failure()
                }
                UserNotSignedIn -> {
                    logger.dispatch(ErrorReport("User is not signed in, can't acknowledge subscription", buildMap {}, null))
                    Result.failure()
                }
                AlreadyAcknowledged -> {
                    logger.dispatch(ErrorReport("Subscription already acknowledged", buildMap {}, null))
                    Result.failure()
                }
            }
            is Result2.NetworkSuccess -> {
                logger.dispatch(ErrorReport("Acknowledging account subscription succeeded", buildMap {}, null))
                Result.success()
            }
        }
    }

    /**
     * Maps a plan pair to a backend call. The same plan reactivates, and only yearly to monthly or
     * monthly to yearly switches. Any other pair returns a failure without a request, which doWork
     * handles like any RequestFailed.
     */
    private suspend fun changePlan(
        currentPlan: String,
        targetPlan: String,
        request: ModifyAccountSubscriptionRequest,
    ) = when {
        currentPlan == targetPlan -> paymentRemoteService.reactivate(request)
        currentPlan == "android_yearly" && targetPlan == "android_monthly" -> paymentRemoteService.switchToMonthly(request)
        currentPlan == "android_monthly" && targetPlan == "android_yearly" -> paymentRemoteService.switchToYearly(request)
        else -> Result2.Failure(UnexpectedError(Throwable("Unexpected subscription plan change")))
    }
}

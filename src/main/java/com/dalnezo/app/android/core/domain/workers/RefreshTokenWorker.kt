package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.ErrorReport
import unnamed.FailureResult
import unnamed.GetAccountTokenUseCase
import unnamed.LogDispatcher
import unnamed.RefreshStrategy
import unnamed.SuccessResult

class RefreshTokenWorker(
    context: Context,
    params: WorkerParameters,
    private val getAccountTokenUseCase: GetAccountTokenUseCase
) : CoroutineWorker(context, params) {

    /**
     * Each run forces a token refresh; a failure is final for this run, never retried.
     */
    override suspend fun doWork(): Result {
        LogDispatcher.DEFAULT.dispatch(ErrorReport("RefreshTokenWorker - RefreshStrategy.FORCE_REFRESH", emptyMap(), null))
        return when (getAccountTokenUseCase(RefreshStrategy.FORCE_REFRESH)) {
            is SuccessResult -> Result.success()
            is FailureResult -> Result.failure()
        }
    }
}

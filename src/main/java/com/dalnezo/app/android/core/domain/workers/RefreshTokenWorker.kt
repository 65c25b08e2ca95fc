package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.AppLogger
import unnamed.FailureResult
import unnamed.GetAccountTokenUseCase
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
        AppLogger.log("RefreshTokenWorker - RefreshStrategy.FORCE_REFRESH")
        return when (getAccountTokenUseCase(RefreshStrategy.FORCE_REFRESH)) {
            is SuccessResult -> Result.success()
            is FailureResult -> Result.failure()
        }
    }
}

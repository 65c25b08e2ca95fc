package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import unnamed.FileDatabase
import unnamed.RemoteFileSource

class RenameFileWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val scheduler: Scheduler,
    private val remote: RemoteFileSource,
    private val database: FileDatabase
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // Give up after more than three attempts
        if (runAttemptCount > 3) {
            // runAttemptCount starts at 0, so up to four runs happen before failing.
            return Single.just(Result.failure())
        }

        val token = inputData.getString("token")
        val name = inputData.getString("name")

        // A missing, empty or blank token or name fails at once instead of calling the server.
        return if (token.isNullOrBlank() || name.isNullOrBlank()) {
            Single.just(Result.failure())
        } else {
            // An exception from renameFile fails the Single rather than returning retry.
            rxSingle {
                remote.renameFile(token, name)
                Result.success()
            }
        }

    }

    override fun getBackgroundScheduler() = scheduler
}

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

class DeleteFilesWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val scheduler: Scheduler,
    private val remote: RemoteFileSource,
    private val database: FileDatabase
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // Give up after more than three attempts
        if (runAttemptCount > 3) {
            // runAttemptCount starts at 0, so this allows four runs in total: attempts 0 to 3.
            return Single.just(Result.failure())
        }

        return inputData.keyValueMap["token"].let {
            // The tokens must be stored as a String array; any other type, or a missing key,
            // becomes null and fails the work.
            it as? Array<String>
        }?.toList().let { tokens ->
            if (tokens.isNullOrEmpty()) {
                Single.just((Result.failure()))
            } else {
                // An exception from deleteFiles makes the Single fail, so this worker never
                // returns retry.
                rxSingle {
                    remote.deleteFiles(tokens)
                    Result.success()
                }
            }
        }

    }

    override fun getBackgroundScheduler() = scheduler

}

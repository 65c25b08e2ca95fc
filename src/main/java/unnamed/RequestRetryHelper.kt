package unnamed

import android.annotation.SuppressLint
import com.dalnezo.app.android.rest.ApiResponse

@SuppressLint("UnsafeOptInUsageError")
object RequestRetryHelper {
    @JvmStatic
    suspend fun fetchWithProgress(
        fetcher: ConversionApi,
        request: ConversionApi.Step,
        retryCount: Int,
        delays: Iterator<*>,
        onProgress: (Float) -> Unit,
    ): Result2<*> {
        // A failed submit is returned unchanged and no progress is reported.
        val started: Result2<*> = when (val response = fetcher.submit(request)) {
            is Result2.Success -> Result2.Success(
                ConversionApi.Step.Submitted(
                    ((response.value as ApiResponse<*>).data as ConversionApi.SubmitResponse).taskId
                )
            )
            is Result2.Failure -> response
        }
        if (started is Result2.Success) {
            // Progress is reported at most twice, 0.5 after submitting and 1.0 after polling
            // succeeds.
            onProgress(PROGRESS_START)
        }

        val taskId = when (started) {
            is Result2.Success -> (started.value as ConversionApi.Step.Submitted).taskId
            is Result2.Failure -> return started
        }

        // Only polling is retried, and the submit is attempted once.
        val polled = SuspendHelpers.retry(
            retryCount,
            delays,
            RetryCondition(3),
            RemoteTaskCoroutine(fetcher, taskId, null)
        ) as Result2<*>

        val finished: Result2<*> = when (polled) {
            is Result2.Success -> Result2.Success(
                ((polled.value as ApiResponse<*>).data as ConversionApi.TaskResponse).result
            )
            is Result2.Failure -> polled
        }
        if (finished is Result2.Success) {
            // A failed poll returns without reaching 1.0.
            onProgress(PROGRESS_DONE)
        }
        return finished
    }

    const val PROGRESS_START = 0.5f
    const val PROGRESS_DONE = 1f
}

package unnamed

import kotlin.Result

/**
 * Adapts several callback styles to one waiter; each terminal callback resumes it exactly once
 * with either a value or an error.
 */
class ContinuationCallback(
    val continuation: CancellableWaiter<Any?>
) : Callback, SubscriptionCallback {
    override fun onError(e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }

    override fun onComplete() {
        continuation.resumeWith(Result.success(Unit))
    }

    /**
     * Ties the subscription to the waiter's cancellation.
     */
    override fun onSubscribe(d: Disposable) {
        continuation.onCancel(SubscriptionHandler(d, 4))
    }

    override fun onFailure(call: Call, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resumeWith(Result.success(response))
    }
}

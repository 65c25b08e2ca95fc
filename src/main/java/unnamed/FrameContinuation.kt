package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext

class FrameContinuation<T, R> : RecursiveScope<T, R>(), Continuation<R> {
    lateinit var frameState: ReadDeepRecursiveContinuation
    @JvmField
    var continuation: Continuation<Any?>? = null
    @JvmField
    var resultUnit: Unit? = null
    lateinit var resumedValue: Any

    /**
     * The argument value and the frame are stored here rather than being run at once.
     */
    override fun callRecursive(value: Unit, frame: ReadObjectContinuation) {
        this.resultUnit = value
        this.continuation = frame
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * After clearing the stored continuation, the whole Result, success or failure, is saved in
     * resumedValue.
     */
    override fun resumeWith(result: Result<R>) {
        this.continuation = null
        this.resumedValue = result
    }
}

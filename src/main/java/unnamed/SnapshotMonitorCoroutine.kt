package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@DebugMetadata(
    c = "androidx.glance.session.SessionWorkerKt\$runSession\$snapshotMonitor\$1",
    f = "SessionWorker.kt",
    l = [162],
    m = "invokeSuspend"
)
class SnapshotMonitorCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    constructor() : super(0) {
        throw NullPointerException()
    }

    constructor(arity: Int, continuation: Continuation<*>?) : super(arity, continuation)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SnapshotMonitorCoroutine(2, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A fresh coroutine is created per call; p1 is ignored by create and p2 must be the
        // Continuation.
        return (create(p1, p2 as Continuation<*>) as SnapshotMonitorCoroutine).invokeSuspend(Unit)
    }

    /**
     * State machine: label 0 starts the wait on ScreenRepository.awaitChanges, label 1 is the
     * resume after that wait ends. Any other label means resume came without invoke, so it throws.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            // The label is set before the call, so that a suspended call resumes into the state-1
            // branch and returns Unit.
            label = 1
            if (ScreenRepository.awaitChanges(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}

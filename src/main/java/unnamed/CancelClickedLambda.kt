package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation

/**
 * State machine for a suspend lambda with two parameters. Each invoke builds a fresh copy through
 * create, so the label never carries over between calls.
 */
class CancelClickedLambda(val viewModel: GenericDocumentCameraViewModel, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CancelClickedLambda(viewModel, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CancelClickedLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 0 means first entry and label 1 means resumed after send. Any other value means
        // resume was called before invoke.
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                // The label is set before send, so if send suspends, the resume takes the label 1
                // branch.
                label = 1
                if (viewModel.recognitionResults.send(CameraCommand.Cancel, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

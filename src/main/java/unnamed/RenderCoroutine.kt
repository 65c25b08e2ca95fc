package unnamed

import kotlin.coroutines.Continuation

@DebugMetadata(c = "com.dalnezo.app.android.scanner.workflow.OrganizePreviewWorkflow\$render\$1", f = "OrganizePreviewWorkflow.kt", l = [42], m = "invokeSuspend")
class RenderCoroutine(
    val owner: OrganizePreviewWorkflow,
    continuation: Continuation<*>?,
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(continuation: Continuation<*>): Continuation<Unit> {
        return RenderCoroutine(owner, continuation) as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as RenderCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // Label 0 is the first run; label 1 resumes after runScoped suspended; any other value
        // means resume before invoke.
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(p0)
                val previewSource = owner.previewSource
                // The label is set before the call so a resumption lands in branch 1.
                label = 1
                val invoke = CoroutineScopes.runScoped(this, PreviewSourceBlock(previewSource, null))
                if (invoke === suspended) {
                    return suspended
                }
                // If runScoped finished without suspending, its result is returned straight away.
                return invoke
            }
            1 -> {
                ResultChecks.throwOnFailure(p0)
                // The resumed value is the result of the scoped block.
                return p0
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

package unnamed

import kotlin.coroutines.Continuation

/**
 * This is a suspend state machine. Label 0 emits an Unfocus for the given focus, and label 1
 * resumes after that emit suspended. Any other label means resume came before invoke.
 */
@DebugMetadata(c = "androidx.compose.foundation.AbstractClickableNode\$onFocusChange\$1\$1", f = "Clickable.kt", l = [1119], m = "invokeSuspend")
class ClickableFocusCoroutine(
    val node: ClickableNode,
    val focus: FocusEvents.Focus,
    continuation: Continuation<kotlin.Any?>
) : SuspendLambda(2, continuation), Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: kotlin.Any?, completion: Continuation<*>): Continuation<kotlin.Unit> {
        return ClickableFocusCoroutine(node, focus, completion as Continuation<kotlin.Any?>) as Continuation<kotlin.Unit>
    }

    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        return (create(p1, p2 as Continuation<*>) as ClickableFocusCoroutine).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(result: kotlin.Any?): kotlin.Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // With no interaction source, nothing is emitted and the coroutine completes at
                // once with label still 0.
                node.interactionSource?.let {
                    // The label is set before emitting, so a resume after suspension enters state
                    // 1 instead of emitting again.
                    label = 1

                    if (it.emit(FocusEvents.Unfocus(focus), this) === coroutineSuspended) return coroutineSuspended
                }

                return kotlin.Unit
            }
            1 -> ResultChecks.throwOnFailure(result)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return kotlin.Unit
    }
}

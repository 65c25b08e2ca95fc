package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation

@CoroutineDebugInfo(c = "androidx.compose.material3.ModalBottomSheetKt\$ModalBottomSheet\$5\$1", f = "ModalBottomSheet.kt", l = [212], m = "invokeSuspend")
class ModalSheetShowAction(
    val sheetState: SheetState,
    continuation: Continuation<ModalSheetShowAction>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label = 0

    /**
     * label 0 starts show() and returns the suspend marker if it suspends. label 1 resumes and
     * only rethrows a failure. Any other label means resume came before invoke.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val sheetState = sheetState
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                this.label = 1
                if (sheetState.show(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
            }

            1 -> {
                ResultKt.throwOnFailure(result)
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }

    override fun create(p1: Any?, p2: Continuation<*>?): Continuation<Unit> {
        return ModalSheetShowAction(sheetState, p2 as Continuation<ModalSheetShowAction>?) as Continuation<Unit>
    }

    /**
     * Each invoke builds a fresh instance, so label always starts at 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ModalSheetShowAction)
            .invokeSuspend(Unit)
    }

}

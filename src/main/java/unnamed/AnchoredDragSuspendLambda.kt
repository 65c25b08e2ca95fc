package unnamed

import kotlin.coroutines.Continuation

/**
 * Runs [dragBlock] with the drag scope of [owner].
 */
@SuspendDebugMetadata(c = "androidx.compose.material3.internal.AnchoredDraggableState\$draggableState\$1\$drag\$2", f = "AnchoredDraggable.kt", l = [277], m = "invokeSuspend")
class AnchoredDragSuspendLambda(@JvmField val owner: DraggableStateImpl, @JvmField val dragBlock: androidx.compose.foundation.gestures.g, continuation: Continuation<Any?>?) : SuspendLambdaBase(3, continuation), ThreeArgSuspendFunction
{
    @JvmField
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = AnchoredDragSuspendLambda(owner, dragBlock, c as Continuation<Any?>).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any?
    {
        val hs = CoroutineMarkers.COROUTINE_SUSPENDED

        when (label)
        {
            0 ->
            {
                ResultHelpers.throwOnFailure(result)
                val a = owner.dragScope
                // label is set before the call so that a resume after suspension enters case 1 and
                // only checks the result.
                label = 1
                if (dragBlock.invoke(a, this) === hs) return hs
            }

            1 -> ResultHelpers.throwOnFailure(result)
            else ->
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

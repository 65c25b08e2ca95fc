package unnamed

import com.dalnezo.app.android.core.domain.models.DocPreviewTooltip
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@DebugMetadata(
    c = "com.dalnezo.app.android.scanner.workflow.DocPreviewWorkflow\$render\$1",
    f = "DocPreviewWorkflow.kt",
    l = [92, 633],
    m = "invokeSuspend"
)
class DocPreviewRenderCoroutine(
    @JvmField val owner: DocPreviewOwner,
    continuation: Continuation<*>?
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    @JvmField
    var imagesValue: Any? = null

    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return DocPreviewRenderCoroutine(owner, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as DocPreviewRenderCoroutine).invokeSuspend(Unit)
    }

    /**
     * States: 0 loads the image metadata, 1 resumes after that load, and 2 resumes after the
     * tooltip load. Each step runs through SafeCalls.catching, and the result is read as an
     * Outcome.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val workflow = owner
        var images: Any? = null
        loop@ do {
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    images = imagesValue
                    ResultUtils.throwOnFailure(value)
                    break@loop
                }
                ResultUtils.throwOnFailure(value)
            } else {
                ResultUtils.throwOnFailure(value)
                val imagesUseCase = workflow.getAllImagesMetadataUseCase
                // The label is advanced before suspending, so that a resume continues at the right
                // step.
                label = 1
                value = SafeCalls.catching(this, LoadImagesMetadata(imagesUseCase, null))
                if (value === suspended) {
                    return suspended
                }
            }
            images = (value as Outcome).value
            val tooltipUseCase = workflow.getTooltipUseCase
            val tooltipClass = DocPreviewTooltip::class
            // The images are stored in a field before the second suspension, because the locals
            // are lost. State 2 restores them from imagesValue.
            imagesValue = images
            label = 2
            val tooltip = SafeCalls.catching(this, LoadTooltip(tooltipUseCase, tooltipClass, null))
            if (tooltip === suspended) {
                return suspended
            }
            value = tooltip
        } while (false)
        val tooltipResult = (value as Outcome).value
        // Returns the pair (images, tooltip), with each taken from its Outcome's value.
        return Pair(images, tooltipResult)
    }
}

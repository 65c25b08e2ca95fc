package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CropPreviewRenderLambda(
    val workflow: CropPreviewWorkflow,
    val items: List<CapturedImage>
) {
    /**
     * Captures the page processor once, then hands every item to the processing block, which runs
     * with the caller's continuation.
     */
    suspend operator fun invoke(): Any? {
        val processor = workflow.pageProcessor
        // The helper takes the caller's continuation first and the block second.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            SuspendableUseCase.execute(continuation, ProcessImagesBlock(items, processor, null))
        }
    }
}

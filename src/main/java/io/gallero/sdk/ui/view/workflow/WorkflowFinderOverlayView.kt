package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.util.AttributeSet
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import unnamed.ProcessingOutcome
import unnamed.WorkflowFrameHandler

open class WorkflowFinderOverlayView(
        context: Context,
        attr: AttributeSet?,
) : AdaptiveFinderOverlayView(context, attr) {

    internal inner class WorkflowResultHandler : WorkflowFrameHandler.ResultHandler {
        override fun handle(outcome: ProcessingOutcome<*>) {
            when (outcome) {
                is ProcessingOutcome.Failure -> {
                    // ignore
                }
                is ProcessingOutcome.Success -> {
                    // Unchecked cast: the Success value is assumed to be a FrameProcessingResult.
                    val result = outcome as ProcessingOutcome.Success<WorkflowFrameHandler.FrameProcessingResult>
                    val frameProcessingResult = result.value
                    // The single tracking result is wrapped in a list together with the frame
                    // geometry from the same result.
                    e(
                        listOf(frameProcessingResult.trackingModelResult),
                        frameProcessingResult.detectionResult,
                        frameProcessingResult.size,
                        frameProcessingResult.imageFrameSize,
                        frameProcessingResult.rotationAngle,
                        frameProcessingResult.previewPolygon,
                    )
                }
            }
        }
    }

    val workflowResultHandler: WorkflowFrameHandler.ResultHandler = WorkflowResultHandler()

    companion object {
        @JvmField
        internal val DEFAULT_FLAG = 0b0000
    }
}

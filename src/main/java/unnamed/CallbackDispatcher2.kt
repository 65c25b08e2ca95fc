package unnamed

import android.graphics.PointF
import android.util.Log
import com.google.android.gms.tasks.Task
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.view.edit.EditPolygonView
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects.requireNonNull

/**
 * Which interface method is meaningful depends on what target actually is; apply also switches on
 * kind.
 */
class CallbackDispatcher2(val target: Any?, val kind: Int) :
    ExecutorProvider,
    ValueTransform,
    EditPolygonImageView.d,
    ValueSource,
    ApplyFunction,
    FutureCallbacks.Attacher {

    /**
     * Copies the polygon currently shown by the edit view into the view model's points.
     */
    override fun a(isDragging: Boolean) {
        val imageView = target as EditPolygonView
        val viewModel = imageView.a
        val polygon: List<PointF> = imageView.b.h.getPolygon()
        viewModel.points.setValue(polygon)
    }

    override fun apply(suspension: Any?): Any? {
        // Kind 4 encodes a session event; every other kind finishes starting a capture session
        when (kind) {
            4 -> {
                val sessionEvent: SessionEvent = suspension as SessionEvent
                // Fails fast with a NullPointerException when no logger was supplied as target.
                requireNonNull(target as SessionEventLogger?)
                val encodedLogEvent: String = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                Log.d(
                    "EventGDTLogger",
                    "Session Event Type: SESSION_START"
                )
                // The encoded event is returned as UTF-8 bytes.
                return encodedLogEvent.toByteArray(Charsets.UTF_8)
            }
            else -> {
                val camera2CaptureSessionImpl = target as ProcessorCaptureSession
                val sessionHandle = camera2CaptureSessionImpl.sessionHandle
                val isInitialized =
                    camera2CaptureSessionImpl.processorState == ProcessorCaptureSession.ProcessorState.SESSION_INITIALIZED
                // Starting a session is only allowed from SESSION_INITIALIZED; any other state
                // throws.
                CoroutineScopeFactory.checkState(
                    "Invalid state state:" + camera2CaptureSessionImpl.processorState,
                    isInitialized
                )
                val captureRequests = Collections.unmodifiableList(camera2CaptureSessionImpl.processorConfig.surfaces)
                val processorSurfaces = ArrayList<ProcessorSurface>()
                for (captureRequest in captureRequests) {
                    // Every configured surface must be a ProcessorSurface, otherwise the start
                    // aborts before the processor is notified.
                    CoroutineScopeFactory.checkState(
                        "Surface must be SessionProcessorSurface",
                        captureRequest is ProcessorSurface
                    )
                    processorSurfaces.add(captureRequest as ProcessorSurface)
                }
                val requestProcessor = SessionRequestProcessor(sessionHandle, processorSurfaces)
                camera2CaptureSessionImpl.processor.onSessionStart(requestProcessor)
                // The state is advanced before pending configs are applied, so those calls see a
                // started session.
                camera2CaptureSessionImpl.processorState =
                    ProcessorCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED
                val pendingConfig = camera2CaptureSessionImpl.pendingConfig
                if (pendingConfig != null) {
                    camera2CaptureSessionImpl.applySessionConfig(pendingConfig)
                }
                if (camera2CaptureSessionImpl.pendingCaptureConfig != null) {
                    val pendingCaptureConfigs = Arrays.asList(camera2CaptureSessionImpl.pendingCaptureConfig)
                    // The pending capture config is cleared before submitting, so it is sent once
                    // even if submission queues it again.
                    camera2CaptureSessionImpl.pendingCaptureConfig = null
                    camera2CaptureSessionImpl.submitCaptureRequests(pendingCaptureConfigs)
                }
                return null
            }
        }
    }

    override fun runAfter(task: Task<*>): Any {
        val runnable = target as Runnable
        runnable.run()
        // Runs the runnable synchronously and yields an already completed task with a null result.
        return TaskResults.completed(null)
    }

    override fun provide(output: ServiceContext?): Any? {
        return target
    }

    override fun attach(resolver: FutureCallbacks.Completion?): Any {
        val imp = target as TextureViewRenderer
        imp.nextFrameCompleter.set(resolver)
        // The returned string only labels this wait, e.g. for debugging.
        return "textureViewImpl_waitForNextFrame"
    }
}

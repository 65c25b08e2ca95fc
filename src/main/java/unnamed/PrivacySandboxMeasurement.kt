package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("NewApi", "ClassVerificationFailure")
open class PrivacySandboxMeasurement(@JvmField val measurementManager: MeasurementManager) : MeasurementClient() {
    /**
     * Bridges the callback API into a suspend call, and the result is delivered on the calling
     * thread through DirectExecutor.
     */
    override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(DirectExecutor(), ContinuationOutcomeReceiver(continuation))
    }

    // always fails with a NullPointerException
    override suspend fun deleteRegistrations(request: MeasurementDeletionRequest) {
        suspendCancellableCoroutine<Unit> { throw NullPointerException() }
    }

    /**
     * Suspends until the platform reports success or failure through the outcome receiver. The
     * input event may be null.
     */
    override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Unit> { continuation ->
            measurementManager.registerSource(attributionSource, inputEvent, DirectExecutor(), ContinuationOutcomeReceiver(continuation))
        }
    }

    override suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Unit> { continuation ->
            measurementManager.registerTrigger(trigger, DirectExecutor(), ContinuationOutcomeReceiver(continuation))
        }
    }

    // always fails with a NullPointerException
    override suspend fun registerWebSource(request: MeasurementSourceRequest) {
        // Unlike the other stubs, this one throws inside coroutineScope rather than
        // suspendCancellableCoroutine, but callers see the same exception.
        coroutineScope<Unit> { throw NullPointerException() }
    }

    // always fails with a NullPointerException
    override suspend fun registerWebTrigger(request: MeasurementWebTriggerRequest) {
        suspendCancellableCoroutine<Unit> { throw NullPointerException() }
    }

    // always fails with a NullPointerException
    override suspend fun registerWebSourceRequest(request: MeasurementWebSourceRequest) {
        suspendCancellableCoroutine<Unit> { throw NullPointerException() }
    }
}

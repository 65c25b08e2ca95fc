package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RecomposerLifecycleObserver(
    private val scope: CoroutineScope,
    private val frameClock: PausableFrameClock?,
    private val recomposer: Recomposer,
    private val ref: Ref<MonotonicFrameClockMonitor>,
    private val view: View
) : LifecycleEventObserver {
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // UNDISPATCHED runs the body at once on the calling thread up to its first
                // suspension, before this callback returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    var scaleWatchJob: Job? = null
                    try {
                        val durationScale = ref.value
                        scaleWatchJob = if (durationScale != null) {
                            // Keep the scale factor in sync with the system animation scale
                            val scaleFlow = getAnimationScaleFlowFor(view.context.applicationContext)
                            // Seeded here so the scale factor is set before recomposition starts,
                            // ahead of the collector's first emission.
                            durationScale.scaleFactor = scaleFlow.value
                            launch {
                                scaleFlow.collect { scale -> durationScale.scaleFactor = scale }
                            }
                        } else {
                            null
                        }
                        // Suspends until the recomposer stops, for example after cancel() on
                        // ON_DESTROY. The finally block then stops the scale watcher and
                        // unregisters this observer.
                        recomposer.runRecomposeAndApplyChanges()
                    } finally {
                        scaleWatchJob?.cancel()
                        source.lifecycle.removeObserver(this@RecomposerLifecycleObserver)
                    }
                }
            }
            Lifecycle.Event.ON_START -> {
                // Both clocks resume together, but ON_STOP pauses only the recomposer's clock.
                frameClock?.resume()
                recomposer.resumeCompositionFrameClock()
            }
            Lifecycle.Event.ON_STOP -> {
                recomposer.pauseCompositionFrameClock()
            }
            Lifecycle.Event.ON_DESTROY -> {
                recomposer.cancel()
            }
            else -> {}
        }
    }
}

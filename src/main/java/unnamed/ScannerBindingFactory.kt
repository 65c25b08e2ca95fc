package unnamed

import com.dalnezo.app.android.scanner.ScannerActivity
import io.gallero.sdk.core.contourdetector.ContourDetector
import kotlin.jvm.internal.Lambda

class ScannerBindingFactory(
    private val frameState: ValueRef,
    private val uiState: StateRef,
    private val activity: ScannerActivity,
    private val storage: ValueRef,
    private val settings: ValueRef,
    private val detector: ContourDetector,
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * The argument must implement HasRootView or the cast throws; the rest comes from the captured
     * constructor values.
     */
    override fun invoke(binding: Any?): Any = ScannerCameraRenderer(
        binding as HasRootView,
        frameState,
        uiState,
        activity,
        storage,
        settings,
        detector,
    )
}

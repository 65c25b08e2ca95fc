/*
 * Wires each scan screen by its class: it builds a ScanPageStore from the application context and
 * gives the screen presenters and use cases that all share that store. Activities of any other
 * class are left untouched.
 */
package unnamed

import android.app.Activity
import com.dalnezo.app.android.scanner.scan.ScanActivity
import io.gallero.sdk.core.contourdetector.ContourDetector
import com.dalnezo.app.android.scanner.scan_preview.ScanPreviewActivity
import com.dalnezo.app.android.scanner.scan_reorder.ScanReorderActivity
import com.dalnezo.app.android.scanner.scan_reorder.full_screen.ScanFullscreenActivity

/** Injects the scan screens' presenters and adapters. */
object ScanInjector {
    fun inject(activity: Activity) {
        // Each call makes its own store, but every store reads the same page directory under the
        // app's files, so all scan screens see the same pages.
        val store = ScanPageStore(activity.applicationContext)
        when (activity) {
            is ScanActivity -> {
                activity.presenter = ScanPresenterImpl(activity, store)
                activity.contourDetector = ContourDetector(GalleroDetectors.contourDetectorConfig.type)
                activity.imageProcessor = ImageProcessor()
            }
            is ScanPreviewActivity -> {
                activity.pageAdapter = ScanPreviewPageAdapter()
                // The preview's use cases all wrap the one store, so a page added, rotated or
                // deleted by one is what the others read next.
                activity.presenter = ScanPreviewPresenterImpl(
                    activity,
                    ScanAnalytics(),
                    GetPagesUseCase(store),
                    AddImagesUseCase(store),
                    DiscardScanUseCase(store),
                    RotatePageUseCase(store),
                    DeletePageUseCase(store),
                    SaveScanUseCase(activity.applicationContext, store),
                )
            }
            is ScanReorderActivity -> {
                activity.previewsAdapter = PreviewsAdapter()
                activity.presenter = ScanReorderPresenterImpl(activity, ObservePagesUseCase(store), SavePagesUseCase(store))
            }
            is ScanFullscreenActivity -> {
                activity.presenter = ScanFullscreenPresenterImpl(activity, GetPageUseCase(store))
            }
        }
    }
}

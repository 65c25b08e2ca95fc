package unnamed

import io.gallero.sdk.AspectRatio
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

internal class AspectRatioUpdater(
    private val view: FinderDocumentScannerCameraView
) : suspend (List<AspectRatio>) -> Unit {
	
	private lateinit var aspectRatios: List<AspectRatio>
	
	/**
	 * The finder always gets the ratios. The document view controller gets the same list only when
	 * lockDocumentAspectRatioToFinder is set, and an empty list otherwise.
	 */
	override suspend fun invoke(aspectRatios: List<AspectRatio>) {
		this.aspectRatios = aspectRatios
		view.binding.documentScanner.finderViewController.setRequiredAspectRatios(aspectRatios)
		if (view.lockDocumentAspectRatioToFinder) {
			(view.binding.documentScanner.viewController as DocumentScannerView.f).c(aspectRatios)
		} else {
			(view.binding.documentScanner.viewController as DocumentScannerView.f).c(emptyList())
		}
	}
}

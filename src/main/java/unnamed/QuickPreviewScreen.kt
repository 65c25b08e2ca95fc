package unnamed

import android.graphics.PointF

/**
 * Every callback defaults to a no-op, so callers pass only the handlers they need.
 */
data class QuickPreviewScreen(
    val imageMetadata: CapturedImage?,
    val extractingText: Boolean = false,
    val ocrEnabled: Boolean = false,
    val onFilterChange: (UpdateEvent) -> Unit = {},
    val onPolygonChange: (List<PointF>) -> Unit = {},
    val onRotationChange: () -> Unit = {},
    val onRetakeClick: () -> Unit = {},
    val onExtractTextClick: () -> Unit = {},
    val onUseClick: () -> Unit = {},
    val onBackClicked: () -> Unit = {}
) : ViewScreen<QuickPreviewScreen> {

    // Each instance builds a fresh factory, so a preview state is never shared between screens.
    override fun viewFactory(): ViewFactory<QuickPreviewScreen> = BindingViewFactory(
        QuickPreviewScreen::class,
        QuickPreviewInflater,
        ScreenRunnerFactory(PreviewState(), QuickPreviewViewCreator(), PreviewController(), 7),
    )
}

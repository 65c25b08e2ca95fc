package unnamed

import android.graphics.Rect

class PreviewFrameFilter : FrameAnalyzer() {
    override fun analyze(previewFrame: FrameAnalyzer.PreviewFrame): Boolean {
        val bounds = previewFrame.bounds ?: Rect()

        // Always returns false, whatever the frame holds.
        return false
    }
}

package unnamed;

import io.gallero.sdk.core.contourdetector.ContourDetector;

/**
 * Builds a page processor with a contour detector; all behaviour is in the parent class.
 */
public final class ContourDetectorTask extends PageProcessor {
    public ContourDetectorTask(FrameHandler frameHandler, ContourDetector contourDetector, ImageProcessor imageProcessor) {
        super(frameHandler, contourDetector, imageProcessor);
    }
}

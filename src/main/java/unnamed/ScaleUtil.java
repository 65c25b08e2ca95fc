/*
 * Computes pinch-zoom geometry; for example, viewSize 1000, focus 400, scale 2 and position 100
 * give 100 + 2 × 600 = 1300.
 */
package unnamed;

/**
 * Geometry of the PDF view's pinch zoom.
 */
public final class ScaleUtil {
    private ScaleUtil() {
    }

    /**
     * Where the view's far edge ([viewSize]) lands once the snapshot is scaled by [scale] around
     * [focus] and moved to [position]: position + scale * (viewSize - focus).
     */
    public static float farEdge(int viewSize, float focus, float scale, float position) {
        return position + scale * (viewSize - focus);
    }
}

package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Resizes a crop rectangle from one edge and adjusts the opposite axis to keep the aspect ratio.
 */
public final class EdgeOverlapResolver extends EdgePair {

    public final RectEdge edges;

    public EdgeOverlapResolver(RectEdge rectEdge) {
        super(null, rectEdge);
        this.edges = rectEdge;
    }

    @Override
    public final void resolveBounds(float f, float f2, float f3, float f4, @NonNull RectF rectF) {
        // The last two arguments are passed in swapped order compared with resolveBounds.
        this.edges.moveTo(f, f2, f4, f3, rectF);
        RectEdge rectEdge = RectEdge.TOP;
        float f5 = rectEdge.coordinate;
        RectEdge rectEdge2 = RectEdge.BOTTOM;
        float f6 = rectEdge2.coordinate;
        RectEdge rectEdge3 = RectEdge.LEFT;
        RectEdge rectEdge4 = RectEdge.RIGHT;
        // Grow or shrink the vertical edges evenly so the height matches the width at the target aspect ratio.
        float f7 = (((rectEdge4.coordinate - rectEdge3.coordinate) / f3) - (f6 - f5)) / 2.0f;
        rectEdge.coordinate = f5 - f7;
        rectEdge2.coordinate = f6 + f7;
        // If an edge crosses the margin, it snaps to the bounds and the other edge shifts by the
        // same amount. This only happens when the new rectangle would stay in bounds.
        if (rectEdge.isOutsideMargin(rectF, f4)) {
            RectEdge rectEdge5 = this.edges;
            if (!rectEdge5.isNewRectangleOutOfBounds(rectEdge, rectF, f3)) {
                rectEdge2.offset(-rectEdge.snapToRect(rectF));
                rectEdge5.adjustCoordinate(f3);
            }
        }
        if (rectEdge2.isOutsideMargin(rectF, f4)) {
            RectEdge rectEdge6 = this.edges;
            if (!rectEdge6.isNewRectangleOutOfBounds(rectEdge2, rectF, f3)) {
                rectEdge.offset(-rectEdge2.snapToRect(rectF));
                rectEdge6.adjustCoordinate(f3);
            }
        }
    }
}

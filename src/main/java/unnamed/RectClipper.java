package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Edge pair that orders its two edges by the ratio they span and moves them together.
 */
public final class RectClipper extends EdgePair {
    
    public RectClipper(RectEdge first, RectEdge second) {
        super(first, second);
    }
    
    /**
     * Chooses which edge moves first by comparing the spanned ratio with {@code scale},
     * moves it, then adjusts the other edge.
     *
     * @param x the x position
     * @param y the y position
     * @param scale the ratio the spanned ratio is compared with
     * @param width passed on to the edges
     * @param d the rectangle
     */
    @Override
    public void clip(float x, float y, float scale, float width, @NonNull RectF d) {
        RectEdge edge1;
        RectEdge edge2;
        
        var horizontalEdge = (RectEdge) second;
        var verticalEdge = (RectEdge) first;
        
        var left = RectEdge.LEFT;
        float leftPos = (horizontalEdge == left)
                ? x : left.position;
        
        var top = RectEdge.TOP;
        float topPos = (verticalEdge == top)
                ? y : top.position;
        
        var right = RectEdge.RIGHT;
        float rightPos = horizontalEdge == right
                ? x : right.position;
        
        var bottom = RectEdge.BOTTOM;
        float bottomPos = (verticalEdge == bottom)
                ? y : bottom.position;
        
        var selfHolder = (EdgeHolder) holder;
        if ((rightPos - leftPos) / (bottomPos - topPos) > scale) {
            selfHolder.first = horizontalEdge;
            selfHolder.second = verticalEdge;
        }
        else {
            selfHolder.first = verticalEdge;
            selfHolder.second = horizontalEdge;
        }
        edge1 = (RectEdge) selfHolder.first;
        edge2 = (RectEdge) selfHolder.second;
        
        edge1.clip(x, y, width, scale, d);
        
        edge2.applyScale(scale);
        
        if (edge2.needsAdjustment(d, width)) {
            edge2.snapToEdge(d);
            edge1.applyScale(scale);
        }
    }
}

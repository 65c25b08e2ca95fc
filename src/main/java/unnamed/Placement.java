package unnamed;

/**
 * Each placement carries its anchor. Corners name two edges, sides name one.
 */
public enum Placement {
    TOP_LEFT(new RectClipper(RectEdge.TOP, RectEdge.LEFT)),
    TOP_RIGHT(new RectClipper(RectEdge.TOP, RectEdge.RIGHT)),
    BOTTOM_LEFT(new RectClipper(RectEdge.BOTTOM, RectEdge.LEFT)),
    BOTTOM_RIGHT(new RectClipper(RectEdge.BOTTOM, RectEdge.RIGHT)),
    LEFT(new EdgeOverlapResolver(RectEdge.LEFT)),
    TOP(new VerticalOverlapResolver(RectEdge.TOP)),
    RIGHT(new EdgeOverlapResolver(RectEdge.RIGHT)),
    BOTTOM(new VerticalOverlapResolver(RectEdge.BOTTOM)),
    /**
     * CENTER anchors to no edge in either direction.
     */
    CENTER(new NullableEdgePair(null, null));

    public final EdgePair anchor;

    Placement(EdgePair edgePair) {
        this.anchor = edgePair;
    }
}

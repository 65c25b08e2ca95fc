package unnamed;

/**
 * A marker type for ten-parameter functions returning R; it declares no method.
 */
public interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R>
        extends ResultMarker<R> {}

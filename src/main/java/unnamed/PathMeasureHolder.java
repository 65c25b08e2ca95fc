package unnamed;

import android.graphics.PathMeasure;

import org.jetbrains.annotations.NotNull;

/**
 * Each holder creates its own two paths and its own PathMeasure wrapper, so no holder shares them
 * with another.
 */
public final class PathMeasureHolder {
    @NotNull
    public final AndroidPath pool;

    @NotNull
    public final AndroidPath segmentPath;
    @NotNull
    public final PathMeasureWrapper pathMeasure;

    public PathMeasureHolder() {
        this(0);
    }

    public PathMeasureHolder(int i) {
        AndroidPath firstPath = PathFactory.create();
        PathMeasureWrapper pathMeasure = new PathMeasureWrapper(new PathMeasure());
        AndroidPath secondPath = PathFactory.create();
        this.pool = firstPath;
        this.pathMeasure = pathMeasure;
        this.segmentPath = secondPath;
    }
}

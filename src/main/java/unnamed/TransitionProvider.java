package unnamed;

public final class TransitionProvider implements Measurer {
    public final AndroidPath source;

    public TransitionProvider(AndroidPath source) {
        this.source = source;
    }

    /**
     * The size, constraints and draw scope are ignored; the same path outline is returned whatever
     * the size.
     */
    @Override
    public final ShapeOutline create(long size, Constraints2 constraints, DrawScope drawScope) {
        return new ShapeOutline.PathOutline(source);
    }
}

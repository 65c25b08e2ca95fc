package unnamed;

/**
 * Copies the reported offset pair into the two values of the target state.
 */
public final class FloatPairUpdater implements OffsetListener {

    public final AnimatedOffsetState<Object> target;

    public FloatPairUpdater(AnimatedOffsetState<Object> target) {
        this.target = target;
    }

    @Override
    public final void setOffset(float newOffsetX, float newOffsetY) {
        AnimatedOffsetState<Object> target = this.target;
        target.offsetX.setValue(newOffsetX);
        target.offsetY.setValue(newOffsetY);
    }
}

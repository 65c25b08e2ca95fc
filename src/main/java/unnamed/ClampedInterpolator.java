package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ClampedInterpolator<V extends AnimVector> implements VectorizedSpec<V> {
    @NotNull
    public final FloatSpecVectorizer<V> delegate;
    public final int lowerBound;
    public final int upperBound;

    /**
     * The two ints are handed to TweenFloatSpec as well as stored, so the bounds reported below
     * match the ones the tween uses.
     */
    public ClampedInterpolator(int i, int i2, @NotNull EasingFunction spec) {
        this.lowerBound = i;
        this.upperBound = i2;
        this.delegate = new FloatSpecVectorizer<>(new TweenFloatSpec(i, i2, spec));
    }

    @Override
    @NotNull
    public final V getValueFromNanos(long j, @NotNull V initialValue, @NotNull V targetValue, @NotNull V initialVelocity) {
        // Both value and velocity come wholly from the tween; this class adds only the stored
        // bounds.
        return this.delegate.getValueFromNanos(j, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final int getUpperBound() {
        return this.upperBound;
    }

    @Override
    public final int getLowerBound() {
        return this.lowerBound;
    }

    @Override
    @NotNull
    public final V getVelocityFromNanos(long j, @NotNull V initialValue, @NotNull V endValue, @NotNull V initialVelocity) {
        return this.delegate.getVelocityFromNanos(j, initialValue, endValue, initialVelocity);
    }
}

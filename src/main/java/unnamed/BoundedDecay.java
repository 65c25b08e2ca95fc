package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Adjusts the offset computed by the delegate: when it is zero or the move stays within the bound, the
 * current offset is reversed and clamped; otherwise the reversed offset is stepped by the step size until
 * it passes the delegate's offset.
 */
public final class BoundedDecay implements OffsetResolver {
    @NotNull
    public final SnapState physics;
    @NotNull
    public final OffsetResolver delegate;

    public BoundedDecay(@NotNull SnapState physics, @NotNull OffsetResolver delegate) {
        this.physics = physics;
        this.delegate = delegate;
    }

    @Override
    public final float resolve(float f, float f2, float f3) {
        float delegated = this.delegate.resolve(f, f2, f3);
        boolean overshoots = false;
        // For a positive f, overshoot means f plus f2 passes f3; otherwise it means f plus f2
        // reaches zero or below.
        if (f > 0.0f) {
            if (f + f2 > f3) {
                overshoots = true;
            }
        } else if (f + f2 <= 0.0f) {
            overshoots = true;
        }
        float absDelegated = Math.abs(delegated);
        SnapPosition position = (SnapPosition) this.physics;
        if (absDelegated == 0.0f || !overshoots) {
            // Offsets under 1e-6 count as zero, so rounding noise does not make a tiny reverse
            // move.
            if (Math.abs(position.offset) < 1.0E-6d) {
                return 0.0f;
            }
            float reversed = position.offset * (-1);
            if (((Boolean) position.extendsByStep.getValue()).booleanValue()) {
                reversed += (float) position.stepSize();
            }
            // Clamps to the range minus f3 to f3; f3 is expected not to be negative.
            return kotlin.ranges.b.b(reversed, -f3, f3);
        }
        float stepped = position.offset * (-1);
        if (delegated > 0.0f) {
            // The loop stops only if stepSize is positive; a zero step never ends.
            while (stepped < delegated) {
                stepped += (float) position.stepSize();
            }
        }
        if (delegated < 0.0f) {
            while (stepped > delegated) {
                stepped -= (float) position.stepSize();
            }
        }
        return stepped;
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DurationBasedSpec implements FloatTransition {

    public final int durationMillis;

    @NotNull
    public final Easing easing;
    public final long durationNanos;
    public final long delayNanos;

    public DurationBasedSpec(int durationMillis, int delayMillis, @NotNull Easing easing) {
        this.durationMillis = durationMillis;
        this.easing = easing;
        // Milliseconds are widened to long before scaling to avoid int overflow, so 300 ms becomes
        // 300,000,000 ns.
        this.durationNanos = (long)durationMillis * 1_000_000;
        this.delayNanos = (long)delayMillis * 1_000_000;
    }

    @Override
    public final float evaluate(long playTimeNanos, float start, float end, float startVelocity) {
        // Play time is shifted by the delay and clamped to [0, duration].
        var modifiedPlayTimeNanos = playTimeNanos - delayNanos;
        if (modifiedPlayTimeNanos < 0L) {
            modifiedPlayTimeNanos = 0L;
        }
        playTimeNanos = (modifiedPlayTimeNanos > durationNanos ? durationNanos : modifiedPlayTimeNanos);
        // At the very start the incoming velocity is returned unchanged.
        if (playTimeNanos == 0L) {
            return startVelocity;
        }
        // Velocity is the value change over the last millisecond scaled to per second: a change of
        // 0.5 gives 500.
        final var v1 =
                evaluateAt(delayNanos + playTimeNanos - 1_000_000, start, end, startVelocity);
        final var v2 =
                evaluateAt(delayNanos + playTimeNanos, start, end, startVelocity);
        return (v2 - v1) * 1_000f;
    }

    @Override
    public final long computeDuration(float start, float end, float startVelocity) {
        return delayNanos + durationNanos;
    }

    @Override
    public final float evaluateAt(long playTimeNanos, float start, float end, float startVelocity) {
        var modifiedPlayTimeNanos = playTimeNanos - delayNanos;
        if (modifiedPlayTimeNanos < 0L) {
            modifiedPlayTimeNanos = 0L;
        }

        playTimeNanos = (modifiedPlayTimeNanos > durationNanos ? durationNanos : modifiedPlayTimeNanos);

        // A zero duration jumps straight to the end value.
        final var playTimeFraction =
                ((durationMillis == 0) ? 1.0f : (playTimeNanos / (float) durationNanos));

        final var v = easing.transform(playTimeFraction);

        // Linear mix of start and end: v = 0.25 between 10 and 20 gives 12.5.
        return end * v + (1 - v) * start;
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Frame callback that advances a FloatAnimator by the time since its previous frame and reports
 * how far the value moved.
 */
public final class FrameTimeCallback extends LambdaBase implements Function1 {
    public final FloatAnimator state;
    public final float timeScale;
    public final Function1<Float, Unit> onUpdate;

    public FrameTimeCallback(FloatAnimator state, float timeScale, Function1<? super Float, Unit> onUpdate) {
        super(1);
        this.state = state;
        this.timeScale = timeScale;
        this.onUpdate = (Function1<Float, Unit>) onUpdate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object frameTime) {
        long nanos = ((Number) frameTime).longValue();
        long j;
        FloatAnimator floatAnimator = this.state;
        // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame counts as zero
        // elapsed time.
        if (floatAnimator.lastFrameTime == Long.MIN_VALUE) {
            floatAnimator.lastFrameTime = nanos;
        }
        FloatSpec floatSpec = new FloatSpec(floatAnimator.currentValue);
        // A time scale of zero jumps straight to the end, because the elapsed time becomes the
        // full animation duration.
        if (this.timeScale == 0.0f) {
            FloatSpec startSpec = new FloatSpec(floatAnimator.currentValue);
            j = floatAnimator.valueState.getDurationNanos(startSpec, FloatAnimator.ZERO, floatAnimator.targetValue);
        } else {
            // Elapsed time is divided by the scale. For example, 16,000,000 ns at scale 2 gives
            // 8,000,000.
            j = DensityUtils.roundToLong((nanos - floatAnimator.lastFrameTime) / this.timeScale);
        }
        float newValue = floatAnimator.valueState.getValueAt(j, floatSpec, FloatAnimator.ZERO, floatAnimator.targetValue).value;
        // Both calls read the old target, so the target is replaced only after the new value has
        // been taken.
        floatAnimator.targetValue = floatAnimator.valueState.getTargetAt(j, floatSpec, FloatAnimator.ZERO, floatAnimator.targetValue);
        floatAnimator.lastFrameTime = nanos;
        // Old value minus new value: going from 10 to 7 reports 3.
        float delta = floatAnimator.currentValue - newValue;
        floatAnimator.currentValue = newValue;
        this.onUpdate.invoke(Float.valueOf(delta));
        return Unit.INSTANCE;
    }
}

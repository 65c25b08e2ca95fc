package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Per-frame callback that forwards each frame's movement as a delta and ends the animation once
 * the target is reached.
 */
public final class SpringStepAction extends LambdaBase implements Function1 {
   public final float targetValue;
   public final FloatRef previousValue;
   public final ScrollReceiver scrollReceiver;
   public final SpringTarget springTarget;

   public SpringStepAction(float targetValue, FloatRef previousValue, ScrollReceiver scrollReceiver, SpringTarget springTarget) {
      super(1);
      this.targetValue = targetValue;
      this.previousValue = previousValue;
      this.scrollReceiver = scrollReceiver;
      this.springTarget = springTarget;
   }

   @Override
   public final Object invoke(Object o) {
      AnimationFrame frame = (AnimationFrame)o;
      float current;
      // Compares magnitudes, so negative targets end the same way. On the last frame the delta
      // comes from the clamped value, not the raw one.
      if (Math.abs(((Number)frame.value.getValue()).floatValue()) >= Math.abs(this.targetValue)) {
         current = FloatAnimationKt.clampToTarget(((Number)frame.value.getValue()).floatValue(), this.targetValue);
         FloatAnimationKt.updateFrame(frame, this.scrollReceiver, this.springTarget, current - this.previousValue.value);
         frame.finish();
      } else {
         FloatAnimationKt.updateFrame(frame, this.scrollReceiver, this.springTarget, ((Number)frame.value.getValue()).floatValue() - this.previousValue.value);
         current = ((Number)frame.value.getValue()).floatValue();
      }

      // Holds the last reported value so the next delta is relative to it: previous 30, frame 50
      // gives a delta of 20.
      this.previousValue.value = current;
      return Unit.INSTANCE;
   }
}

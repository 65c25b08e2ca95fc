package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ScrollAxisRange {
   @NotNull
   public final Function0<Float> maxValue;
   @NotNull
   public final Function0<Float> value;

   public ScrollAxisRange(@NotNull Function0<Float> value, @NotNull Function0<Float> maxValue) {
      this.value = value;
      this.maxValue = maxValue;
   }

   @NotNull
   public final Function0<Float> getMaxValue() {
      return this.maxValue;
   }

   @Override
   @NotNull
   public String toString() {
      // Calls both providers, so the current values are shown. reverseScrolling is always printed
      // as false.
      return "ScrollAxisRange(value=" + ((Number)this.value.invoke()).floatValue() + ", maxValue=" + ((Number)this.maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
   }
}

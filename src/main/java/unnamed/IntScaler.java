package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntScaler implements Function1 {
   public final int factor;

    public IntScaler(int factor) {
      super();
      this.factor = factor;
   }

   @Override
   public final Object invoke(Object value) {
      // Integer division happens first, so fractions are dropped before scaling. For example, 25
      // with factor 3 gives 25 / 10 = 2, then 2 * 3 = 6.
      return (Integer) value / 10 * this.factor;
   }
}

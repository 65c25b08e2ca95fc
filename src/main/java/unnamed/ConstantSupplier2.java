package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier2 extends LambdaBase implements Function0 {
   public static final ConstantSupplier2 INSTANCE = new ConstantSupplier2(0);

   @Override
   public final Object invoke() {
      return ConstantValues.DEFAULT;
   }

   public ConstantSupplier2(int arity) {
      super(arity);
   }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeBlock extends LambdaBase implements Function2 {
   public final ContentSlot content;
   public final PaddingValuesSpec paddingValues;
   public final ShapeStyle shape;
   public final int changed;
   public final int default_;

   public RecomposeBlock(ContentSlot content, PaddingValuesSpec paddingValues, ShapeStyle shape, int changed, int default_) {
      super(2);
      this.content = content;
      this.paddingValues = paddingValues;
      this.shape = shape;
      this.changed = changed;
      this.default_ = default_;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      // changed | 1 forces the lowest flag bit on. default_ is passed through unchanged.
      ComposableBox.Container(this.content, this.paddingValues, this.shape, (Composer2) composer, this.changed | 1, this.default_);
      return Unit.INSTANCE;
   }
}

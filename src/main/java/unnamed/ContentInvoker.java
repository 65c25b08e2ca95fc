package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captured arguments for restarting the Content composable during recomposition.
 */
public final class ContentInvoker implements Function2 {
   public final ComposeModifierState state;
   public final androidx.compose.ui.d modifier;
   public final Function1 onValueChange;
   public final DetailsCallback detailsCallback;
   public final Brush brush;
   public final Object value;
   public final int changedFlags;
   public final int defaultFlags;

   public ContentInvoker(ComposeModifierState state, androidx.compose.ui.d modifier, Function1 onValueChange, DetailsCallback detailsCallback, Brush brush, Object value, int changedFlags, int defaultFlags) {
      this.state = state;
      this.modifier = modifier;
      this.onValueChange = onValueChange;
      this.detailsCallback = detailsCallback;
      this.brush = brush;
      this.value = value;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Bit 0 forces recomposition; defaultFlags pass through unchanged to tell which arguments
      // use defaults.
      int changed = ComposeUtils.interleaveBits(this.changedFlags | 1);
      ContentBuilder.Content(this.state, this.modifier, this.onValueChange, this.detailsCallback, this.brush, this.value, composer, changed, this.defaultFlags);
      return Unit.INSTANCE;
   }
}

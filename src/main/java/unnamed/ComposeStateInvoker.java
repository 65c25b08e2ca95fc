package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captured arguments for re-running PanelWithBackground when Compose restarts this scope.
 */
public final class ComposeStateInvoker implements Function2 {
   public final androidx.compose.ui.d modifier;
   public final PanelComponents panelComponents;
   public final ContentScope contentScope;
   public final boolean enabled;
   public final float size;
   public final CornerShape shape;
   public final long color;
   public final float weight;
   public final Brush brush;
   public final int changedFlags;

   public ComposeStateInvoker(PanelComponents panelComponents, ContentScope contentScope, boolean enabled, androidx.compose.ui.d modifier, float size, CornerShape shape, long color, float weight, Brush brush, int changedFlags) {
      this.panelComponents = panelComponents;
      this.contentScope = contentScope;
      this.enabled = enabled;
      this.modifier = modifier;
      this.size = size;
      this.shape = shape;
      this.color = color;
      this.weight = weight;
      this.brush = brush;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Setting bit 0 marks the call as forced so the recomposed panel does not skip on unchanged
      // arguments.
      int changed = ComposeUtils.interleaveBits(this.changedFlags | 1);
      this.panelComponents.PanelWithBackground(this.contentScope, this.enabled, this.modifier, this.size, this.shape, this.color, this.weight, this.brush, composer, changed);
      return Unit.INSTANCE;
   }
}

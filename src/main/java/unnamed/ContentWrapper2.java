package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper2 implements Function2 {
   public final ContentComposable content;
   public final boolean isEnabled;
   public final boolean isSelected;
   public final UiModifier modifier;
   public final androidx.compose.ui.d.a alignment;
   public final ColorSet colors;
   public final Measurer textStyle;
   public final float width;
   public final float height;
   public final int changed;
   public final int defaults;

   public ContentWrapper2(ContentComposable content, boolean isEnabled, boolean isSelected, UiModifier modifier, androidx.compose.ui.d.a alignment, ColorSet colors, Measurer textStyle, float width, float height, int changed, int defaults) {
      this.content = content;
      this.isEnabled = isEnabled;
      this.isSelected = isSelected;
      this.modifier = modifier;
      this.alignment = alignment;
      this.colors = colors;
      this.textStyle = textStyle;
      this.width = width;
      this.height = height;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer2 composer = (Composer2)p1;
      ((Integer)p2).intValue();
      // Bit 0 is set on the stored changed mask before interleaving, and the result is passed on
      // to render.
      int updatedChanged = ComposeFlags.interleaveBits(this.changed | 1);
      this.content.render(this.isEnabled, this.isSelected, this.modifier, this.alignment, this.colors, this.textStyle, this.width, this.height, composer, updatedChanged, this.defaults);
      return Unit.INSTANCE;
   }
}

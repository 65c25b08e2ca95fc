package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one Content call so the composer can invoke it again with the same
 * values.
 */
public final class ContentLambda5 extends Lambda implements Function2 {
    public final Function2<Composer2, Integer, Unit> $content;
    public final int $fill;
    public final ComposableSlot $initialBorderParam;
    public final ComposableSlot $initialChipParam;
    public final androidx.compose.ui.d $modifier;
    public final ComposableSlot $startBorderParam;
    public final ComposableSlot $startChipParam;
    public final float $usableWidth;
    public final ShapeSpec $width;

    public ContentLambda5(androidx.compose.ui.d modifier, Function2 function2, ComposableSlot slot1, ComposableSlot slot2, ComposableSlot slot3, ComposableSlot slot4, float f, ShapeSpec shape, int i) {
        super(2);
        this.$modifier = modifier;
        this.$content = function2;
        this.$initialBorderParam = slot1;
        this.$initialChipParam = slot2;
        this.$startBorderParam = slot3;
        this.$startChipParam = slot4;
        this.$usableWidth = f;
        this.$width = shape;
        this.$fill = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of $fill is forced on before the value is transformed and passed to Content as its
        // last argument.
        int y = ComposeUtils.interleaveBits(this.$fill | 1);
        ComposableSlot second = this.$initialChipParam;
        ShapeSpec shape = this.$width;
        ComposableSlot third = this.$startBorderParam;
        ComposableSlot fourth = this.$startChipParam;
        // The arguments go to Content in the same order the constructor received them, with the
        // composer passed before the flags.
        ContentComposables.Content(this.$modifier, this.$content, this.$initialBorderParam, second, third, fourth, this.$usableWidth, shape, composer, y);
        return Unit.INSTANCE;
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker2 extends LambdaBase implements Function2 {
    public final Brush $content;
    public final InteractionSource $interactionSource;
    public final TextStyleState $textStyle;

    public final androidx.compose.ui.d $modifier;
    public final TextFieldState $state;
    public final boolean $enabled;
    public final TextFieldColors $colors;
    public final int $maxLines;
    public final float $lineHeight;

    public final CommonUtils $shape;
    public final PaddingSpec $contentPadding;
    public final Function1<Integer, Object> $valueMapper;

    public final AlignmentSpecs.Spec $callbacks;
    public final LayoutInfoScope.Constraints $scrollState;
    public final int $changed;

    public final int $changed1;

    /**
     * Captures every argument so the same content can be recomposed later; arity 2 matches
     * composer plus flags.
     */
    public ContentInvoker2(androidx.compose.ui.d modifier, TextStyleState textStyle, TextFieldState state, InteractionSource interactionSource, boolean enabled, TextFieldColors colors, int maxLines, float lineHeight, CommonUtils shape, PaddingSpec contentPadding, Function1 valueMapper, AlignmentSpecs.Spec callbacks, LayoutInfoScope.Constraints scrollState, Brush content, int changed, int changed1) {
        super(2);
        Orientation orientation = Orientation.Vertical;
        this.$modifier = modifier;
        this.$textStyle = textStyle;
        this.$state = state;
        this.$interactionSource = interactionSource;
        this.$enabled = enabled;
        this.$colors = colors;
        this.$maxLines = maxLines;
        this.$lineHeight = lineHeight;
        this.$shape = shape;
        this.$contentPadding = contentPadding;
        this.$valueMapper = valueMapper;
        this.$callbacks = callbacks;
        this.$scrollState = scrollState;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * Re-invokes the text field content with the captured arguments; the second argument is only
     * unboxed, its value unused.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;

        ((Number) obj2).intValue();

        // The low bit is forced on so the callee sees this call as changed and recomposes.
        int changedFlags = ComposeUtils.interleaveBits(this.$changed | 1);
        int changedFlags1 = ComposeUtils.interleaveBits(this.$changed1);
        Brush content = this.$content;

        Orientation orientation = Orientation.Vertical;

        Function1<Integer, Object> valueMapper = this.$valueMapper;
        AlignmentSpecs.Spec callbacks = this.$callbacks;
        TextFieldKt.Content(this.$modifier, this.$textStyle, this.$state, this.$interactionSource, this.$enabled, this.$colors, this.$maxLines, this.$lineHeight, this.$shape, this.$contentPadding, valueMapper, callbacks, this.$scrollState, content, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}

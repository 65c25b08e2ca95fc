package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final boolean enabled;
    public final TextStyleValue textStyle;
    public final boolean singleLine;
    public final androidx.compose.ui.d modifier;
    public final Measurer visualTransformation;
    public final MappedResult state;
    public final Function1 onValueChange;
    public final boolean readOnly;
    public final int maxLines;
    public final int minLines;
    public final int flags;
    public final int flags2;
    public final Brush leading;
    public final TextStyleConfig colors;
    public final Brush label;
    public final Brush placeholder;
    public final Brush trailing;
    public final KeyboardOptionsSpec keyboardOptions;
    public final KeyboardActionsSpec keyboardActions;
    public final ShapeSpec shape;

    public ComposableLambda(MappedResult state, Function1 onValueChange, androidx.compose.ui.d modifier, boolean enabled, TextStyleConfig colors, Brush label, Brush placeholder, Brush leading,
                            Brush trailing, boolean readOnly, TextStyleValue textStyle, KeyboardOptionsSpec keyboardOptions, KeyboardActionsSpec keyboardActions,
                            boolean singleLine, int maxLines, int minLines, Measurer visualTransformation,
                            ShapeSpec shape, int flags, int flags2) {
        this.state = state;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.label = label;
        this.placeholder = placeholder;
        this.leading = leading;
        this.trailing = trailing;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.shape = shape;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 q = (Composer2) obj;
        int intValue = ((Integer) obj2).intValue();
        InputFields.inputField(this.state, this.onValueChange, this.modifier, this.enabled, this.colors, this.label, this.placeholder, this.leading, this.trailing, this.readOnly, this.textStyle, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines, this.minLines, this.visualTransformation, this.shape, q, ComposeUtils.interleaveBits(this.flags | 1), this.flags2);
        return Unit.INSTANCE;
    }
}

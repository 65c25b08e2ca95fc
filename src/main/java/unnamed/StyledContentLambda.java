package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured text-field arguments to textField on each composition.
 */
public final class StyledContentLambda extends LambdaBase implements Function2 {

    public final String text;
    public final Function1<String, Unit> onTextChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyleConfig textStyle;
    public final TypographyConfig typography;
    public final FieldConfig config;
    public final boolean readOnly;
    public final int maxLines;
    public final int minLines;
    public final IconSet icons;
    public final FieldActions actions;
    public final ColorFill colors;
    public final Brush content;

    /**
     * The last int parameter is accepted but not stored.
     */
    public StyledContentLambda(String str, Function1 function1, Modifier modifier, boolean z, TextStyleConfig textStyleConfig, TypographyConfig typographyConfig, FieldConfig fieldConfig, boolean z2, int i, int i2, IconSet iconSet, FieldActions fieldActions, ColorFill colorFill, Brush brush, int i3) {
        super(2);
        this.text = str;
        this.onTextChange = function1;
        this.modifier = modifier;
        this.enabled = z;
        this.textStyle = textStyleConfig;
        this.typography = typographyConfig;
        this.config = fieldConfig;
        this.readOnly = z2;
        this.maxLines = i;
        this.minLines = i2;
        this.icons = iconSet;
        this.actions = fieldActions;
        this.colors = colorFill;
        this.content = brush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        ((Number) obj2).intValue();
        // The constant is interleaved into the Compose changed-bit layout. Because it ignores the
        // caller's bits, textField treats its inputs the same way on every call.
        int changed = ComposeUtils.interleaveBits(100663297);
        ColorFill colorFill = this.colors;
        Brush brush = this.content;
        TypographyConfig typographyConfig = this.typography;
        FieldConfig fieldConfig = this.config;
        IconSet iconSet = this.icons;
        FieldActions fieldActions = this.actions;
        TextFieldComposables.textField(this.text, this.onTextChange, this.modifier, this.enabled, this.textStyle, typographyConfig, fieldConfig, this.readOnly, this.maxLines, this.minLines, iconSet, fieldActions, colorFill, brush, composer2, changed);
        return Unit.INSTANCE;
    }
}

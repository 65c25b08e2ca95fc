package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the error-state field content. The constructor captures every argument unchanged.
 */
public final class ErrorContentLambda implements Function2 {
    public final Modifier modifier;
    public final Brush onTap;
    public final boolean enabled;
    public final ContainerColors colors;
    public final MappedResult state;
    public final Function1<MappedResult, Unit> onStateChange;
    public final boolean isLoading;
    public final TextStyleConfig textStyle;
    public final TypographyConfig typography;
    public final FieldConfig config;
    public final boolean isCompact;
    public final int maxLines;
    public final int minLines;
    public final IconSet icons;
    public final LayoutSpec layout;
    public final Brush header;
    public final Brush footer;
    public final Brush body;
    public final Measurer theme;

    public ErrorContentLambda(Modifier modifier, Brush brush, boolean z, ContainerColors containerColors, MappedResult mappedResult, Function1 function1, boolean z2, TextStyleConfig textStyleConfig, TypographyConfig typographyConfig, FieldConfig fieldConfig, boolean z3, int i, int i2, IconSet iconSet, LayoutSpec layoutSpec, Brush brush2, Brush brush3, Brush brush4, Measurer measurer) {
        this.modifier = modifier;
        this.onTap = brush;
        this.enabled = z;
        this.colors = containerColors;
        this.state = mappedResult;
        this.onStateChange = function1;
        this.isLoading = z2;
        this.textStyle = textStyleConfig;
        this.typography = typographyConfig;
        this.config = fieldConfig;
        this.isCompact = z3;
        this.maxLines = i;
        this.minLines = i2;
        this.icons = iconSet;
        this.layout = layoutSpec;
        this.header = brush2;
        this.footer = brush3;
        this.body = brush4;
        this.theme = measurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is the Compose changed-bits mask.
        Composer2 composer2 = (Composer2) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 and the (mask & 3) != 2 test decide whether to recompose or skip this group.
        if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier base = Modifier.Companion;
            // With a tap brush, semantics and top padding are added. The else branch still opens
            // and closes an empty group, so both paths have the same group structure.
            if (this.onTap != null) {
                composer2.startReplaceGroup(-1901539802);
                // The semantics lambda is remembered, so one instance is reused across
                // recompositions.
                Object f = composer2.rememberedValue();
                if (f == Composer2.ComposerConstants.ComposerEmpty) {
                    f = new FunctionDispatcher(3);
                    composer2.updateRememberedValue(f);
                }
                base = androidx.compose.foundation.layout.d.j(SemanticsModifiers.semantics(base, true, (Function1) f), 0.0f, Dimens.topPadding(composer2), 0.0f, 0.0f, 13);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(-1901156115);
                composer2.endReplaceGroup();
            }
            Modifier combined = this.modifier.then(base);
            String str = NetworkScope.stringResource(com.dalnezo.app.android.R.string.default_error_message, composer2);
            float padding = Dimens.defaultPadding;
            // When enabled, the default error message is attached as semantics. The modifier is
            // then held to the field's minimum width and height.
            Modifier sized = androidx.compose.foundation.layout.e.a(this.enabled ? SemanticsModifiers.semantics(combined, false, new StringLambda(str, 5)) : combined, FieldDefaults.minWidth, FieldDefaults.minHeight);
            ContainerColors containerColors = this.colors;
            // The container color follows the enabled flag, not the loading flag.
            ColorFill colorFill = new ColorFill(this.enabled ? containerColors.activeColor : containerColors.inactiveColor);
            Measurer support = this.theme;
            final MappedResult mappedResult = this.state;
            boolean z = this.isLoading;
            boolean z2 = this.isCompact;
            IconSet iconSet = this.icons;
            LayoutSpec layoutSpec = this.layout;
            boolean z3 = this.enabled;
            Brush brush = this.onTap;
            Brush brush2 = this.header;
            Brush brush3 = this.footer;
            Brush brush4 = this.body;
            final ContainerColors containerColors2 = this.colors;
            // The inner content receives the same state and flags, so it always matches the outer
            // field.
            Brush brush5 = ComposableLambdas.composableLambda(674541106, new ErrorInnerContentLambda(mappedResult, z, z2, iconSet, layoutSpec, z3, brush, brush2, brush3, brush4, containerColors2, support), composer2);
            TextStyleConfig textStyleConfig = this.textStyle;
            TypographyConfig typographyConfig = this.typography;
            FieldConfig fieldConfig = this.config;
            boolean z4 = this.isCompact;
            int i = this.maxLines;
            int i2 = this.minLines;
            IconSet iconSet2 = this.icons;
            // The null argument fills the slot that StyledContentLambda uses for FieldActions.
            TextFieldComposables.stateField(mappedResult, this.onStateChange, sized, this.isLoading, textStyleConfig, typographyConfig, fieldConfig, z4, i, i2, iconSet2, null, this.layout, colorFill, brush5, composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

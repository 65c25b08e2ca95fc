package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composes the filled text field body from progress, two packed colors and a placeholder fraction,
 * in that argument order.
 */
public final class FilledTextFieldContent extends LambdaBase implements Function6 {

    public final String label;
    public final FilledColors colors;
    public final InteractionSource interactionSource;
    public final Shape shape;
    public final Function2<Composer2, Integer, Unit> content;
    public final TextStyle2 textStyle;
    public final Brush placeholder;
    public final boolean disabled;

    public FilledTextFieldContent(Brush brush,
                                  String str,
                                  FilledColors filledColors,
                                  boolean disabled,
                                  InteractionSource interactionSource,
                                  Shape shape,
                                  Function2 function2,
                                  TextStyle2 textStyle2,
                                  boolean extraFlag) {
        super(6);
        ContainerStyle boxStyle = ContainerStyle.Filled;
        this.placeholder = brush;
        this.label = str;
        this.colors = filledColors;
        this.disabled = disabled;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.content = function2;
        this.textStyle = textStyle2;
    }

    @Override
    public final Object invoke(Object touchTarget, Object gestureModifiers, Object dp, Object changeType, Object $composer, Object $changed) {
        boolean changedArg;
        float progress = ((Number) touchTarget).floatValue();
        long firstColor = ((ColorFilter) gestureModifiers).packedValue;
        long secondColor = ((ColorFilter) dp).packedValue;
        float placeholderFraction = ((Number) changeType).floatValue();
        Composer2 $composer2 = (Composer2) $composer;
        int $changed2 = ((Number) $changed).intValue();
        // Each argument owns a 3-bit group of the change mask: bits 1–2 for progress, 4–5 and 7–8
        // for the two colors, and 10–11 for the placeholder fraction. For a group the caller left
        // at 0, the composer is asked: the higher bit means changed, the lower means unchanged.
        int dirty = ($changed2 & 6) == 0 ? ($composer2.changed(progress) ? 4 : 2) | $changed2 : $changed2;
        if (($changed2 & 48) == 0) {
            changedArg = $composer2.changed(firstColor);
            dirty |= changedArg ? 32 : 16;
        }
        if (($changed2 & 0x180) == 0) {
            changedArg = $composer2.changed(secondColor);
            dirty |= changedArg ? 256 : 128;
        }
        if (($changed2 & 3072) == 0) {
            changedArg = $composer2.changed(placeholderFraction);
            dirty |= changedArg ? 2048 : 1024;
        }
        // 9362 is bits 1, 4, 7, 10 and 13, the unchanged bit of each group. The second argument is
        // true when any of them is clear. Bit 0 is passed separately, and when shouldExecute
        // returns false the whole group is skipped.
        if ($composer2.shouldExecute(dirty & 1, (dirty & 9362) != 9362)) {
            // Groups with fixed keys, even empty ones, keep the slot layout identical on every
            // pass. Changing or dropping a key alters how remembered state is matched.
            $composer2.startReplaceableGroup(-1572254148);
            $composer2.endReplaceableGroup();
            FilledColors filledColors = this.colors;
            boolean disabled = this.disabled;
            Brush drawableBrush = this.placeholder;
            Brush brush;
            // A placeholder is composed only when one is given, the label is empty and
            // placeholderFraction is above 0; otherwise brush stays null.
            if (drawableBrush != null && this.label.length() == 0 && placeholderFraction > 0.0F) {
                $composer2.startReplaceableGroup(-1571270300);
                brush = ComposableLambdas.composableLambda(-413527723, new ShadowContentLambda(placeholderFraction, filledColors, disabled, drawableBrush), $composer2);
                $composer2.endReplaceableGroup();
            } else {
                $composer2.startReplaceableGroup(-1570844268);
                $composer2.endReplaceableGroup();
                brush = null;
            }
            $composer2.startReplaceableGroup(-1519634405);
            // The text color depends only on disabled, and its state is remembered within this
            // group.
            ProgressState textColorState = ComposeUtils.rememberStateOf(new ColorFilter(
                    disabled ? filledColors.disabledText : filledColors.enabledText
            ), $composer2);
            $composer2.endReplaceableGroup();
            long textColor = ((ColorFilter) textColorState.getValue()).packedValue;
            $composer2.startReplaceableGroup(-1570655509);
            $composer2.endReplaceableGroup();
            $composer2.startReplaceableGroup(1383318157);
            ProgressState labelColorState = ComposeUtils.rememberStateOf(new ColorFilter(
                    disabled ? filledColors.disabledLabel : filledColors.enabledLabel
            ), $composer2);
            $composer2.endReplaceableGroup();
            long labelColor = ((ColorFilter) labelColorState.getValue()).packedValue;
            $composer2.startReplaceableGroup(-1570361846);
            $composer2.endReplaceableGroup();
            androidx.compose.ui.d.a currentRippleTheme = androidx.compose.ui.d.a.a;
            $composer2.startReplaceableGroup(-1423938813);

            // The container color ignores disabled. Together with shape it forms the background
            // passed to render.
            ProgressState containerColorState = ComposeUtils.rememberStateOf(new ColorFilter(filledColors.containerColor), $composer2);
            $composer2.endReplaceableGroup();
            androidx.compose.ui.d background = androidx.compose.foundation.a.b(currentRippleTheme, ((ColorFilter) containerColorState.getValue()).packedValue, this.shape);
            ContainerStyle boxStyle = ContainerStyle.Filled;
            $composer2.startReplaceableGroup(-1570081481);
            Function2 decorator = this.content;
            TextStyle2 textStyle = this.textStyle;
            FilledTextField.render(background,
                    decorator,
                    null,
                    brush,
                    null,
                    null,
                    progress,
                    textStyle,
                    $composer2,
                    (dirty << 21) & 0x01c00000);
            $composer2.endReplaceableGroup();
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}

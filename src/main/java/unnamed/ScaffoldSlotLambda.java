package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldSlotLambda implements Function2 {
    public final IndicatorStyle styles;
    public final boolean enabled;
    public final boolean checked;
    public final ColorValue<PackedColor> stateHolder;
    public final Function2<Composer2, Integer, Unit> content;

    public ScaffoldSlotLambda(
            IndicatorStyle styles,
            boolean enabled,
            boolean checked,
            ColorValue<PackedColor> stateHolder,
            Function2<? super Composer2, ? super Integer, Unit> function2
    ) {

        this.styles = styles;
        this.enabled = enabled;
        this.checked = checked;
        this.stateHolder = stateHolder;
        this.content = (Function2<Composer2, Integer, Unit>) function2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {

        Composer2 composer2 = (Composer2) object;

        int intValue = ((Number) object2).intValue();
        boolean stateChanged = (intValue & 3) != 2;

        if (composer2.shouldExecute(intValue & 1, stateChanged)) {
            TextStyleConfig override = TypographyResolver.resolve(NavBarTokens.labelTypography, composer2);

            long value;
            if (!this.checked) {
                value = this.styles.uncheckedColor;
            } else {
                value = this.enabled ? this.styles.checkedColor : this.styles.checkedDisabledColor;
            }

            long value3 = ((PackedColor) ColorAnimations.animate(value, this.stateHolder, composer2).getValue()).value;

            ViewFinder.provideContentColor(value3, override, this.content, composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}

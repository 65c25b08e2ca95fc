package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body drawing the active indicator box with the style brush and the navigation bar
 * indicator shape.
 */
public final class IndicatorContent implements kotlin.jvm.functions.Function2 {
    public final ProgressState<Float> progress;
    public final IndicatorStyle style;

    public IndicatorContent(ProgressState<Float> progressState, IndicatorStyle indicatorStyle) {
        this.progress = progressState;
        this.style = indicatorStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 of the change flags is forwarded; the value 2 in the low two bits means no change,
        // which allows skipping.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            androidx.compose.ui.d basic = androidx.compose.ui.layout.a.b(androidx.compose.ui.d.a.a, "indicator");
            boolean changed = composer.changed(this.progress);
            Object remembered = composer.rememberedValue();
            // The layer lambda is rebuilt only when progress changes or nothing is stored yet, so
            // recompositions reuse it.
            if (changed || remembered == Composer2.ComposerConstants.EMPTY) {
                remembered = new ProgressLambda(this.progress, 5);
                composer.updateRememberedValue(remembered);
            }
            BoxFactory.create(androidx.compose.foundation.a.b(androidx.compose.ui.graphics.a.a(basic, (kotlin.jvm.functions.Function1) remembered), this.style.brush, Remembers.resolveShape(NavigationBarTokens.activeIndicatorShape, composer)), composer, 0);
        } else {
            // Skipping keeps the previous output untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

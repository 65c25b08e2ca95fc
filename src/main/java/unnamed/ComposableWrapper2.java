package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one ProBadge call so the composer can invoke it again; the constructor's
 * second argument is ignored.
 */
public final class ComposableWrapper2 implements Function2 {
    public final androidx.compose.ui.d $modifier;
    public final int $robotMethod;

    public ComposableWrapper2(androidx.compose.ui.d modifier, int i, int i2) {
        this.$modifier = modifier;
        this.$robotMethod = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // The flags are always built from the constant 1.
        int y = ComposeUtils.interleaveBits(1);
        androidx.compose.ui.d modifier = this.$modifier;
        ToolCards.ProBadge(modifier, composer, y, this.$robotMethod);
        return Unit.INSTANCE;
    }
}

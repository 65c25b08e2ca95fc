package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that renders content inside the given modifier.
 */
public final class ComposeContentLambda implements Function2 {
    public final androidx.compose.ui.d modifier;
    public final Function1 content;

    public ComposeContentLambda(androidx.compose.ui.d modifier, Function1 content, int changed) {
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        var composer = (Composer2) arg1;
        ((Integer) arg2).getClass();
        // Forces the low change bits on so the render call treats its arguments as changed; the
        // incoming changed value is ignored.
        int flags = ComposeUtils.interleaveBits(0b111);
        ComposeHelper.render(this.modifier, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}

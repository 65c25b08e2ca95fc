package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for the captured modifier. The constructor's changed argument is not
 * stored, and render always gets interleaveBits(1).
 */
public final class ComposeContentLambda3 implements Function2 {
    public final ContentRenderer renderer;
    public final androidx.compose.ui.d modifier;
    public final int i;

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        Composer2 composer2 = (Composer2) composer;
        renderer.render(modifier, composer2, ComposeUtils.interleaveBits(1), i);
        return Unit.INSTANCE;
    }

    public ComposeContentLambda3(ContentRenderer renderer, androidx.compose.ui.d modifier, int changed, int i) {
        this.renderer = renderer;
        this.modifier = modifier;
        this.i = i;
    }
}

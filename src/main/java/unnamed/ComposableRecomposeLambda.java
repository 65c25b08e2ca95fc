package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that re-invokes the render call with the captured arguments.
 */
public final class ComposableRecomposeLambda implements Function2 {
    public final String text;
    public final androidx.compose.ui.d modifier;
    public final CornerShape shape;
    public final boolean enabled;
    public final TextStyleConfig style;
    public final Function0 onClick;
    public final int changed;

    public ComposableRecomposeLambda(String paramString, androidx.compose.ui.d paramd, CornerShape paramShape,
                              boolean paramBoolean, TextStyleConfig paramTextStyleConfig,
                              Function0 paramFunction0, int paramInt) {
        this.text = paramString;
        this.modifier = paramd;
        this.shape = paramShape;
        this.enabled = paramBoolean;
        this.style = paramTextStyleConfig;
        this.onClick = paramFunction0;
        this.changed = paramInt;
    }

    @Override
    public final Object invoke(Object param1Object1, Object param1Object2) {
        UiComposer localComposer = (UiComposer) param1Object1;
        // Setting bit 0 forces this restart to run rather than be skipped.
        int m = this.changed | 0x1;
        // The adjusted change flags go to the render call as its final argument.
        m = ComposeUtils.interleaveBits(m);
        TextStyleConfig localStyle = this.style;
        Function0 localOnClick = this.onClick;
        ContentComposables.render(this.text, this.modifier, this.shape, this.enabled, localStyle, localOnClick, localComposer, m);
        return Unit.INSTANCE;
    }
}

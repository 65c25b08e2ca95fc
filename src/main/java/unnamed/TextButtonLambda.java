package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one DrawableTextContainer call so the composer can invoke it again.
 */
public final class TextButtonLambda implements Function2 {
    public final androidx.compose.ui.d.a $clickLock;
    public final CornerShape $colors;
    public final boolean $enabled;
    public final Function0 $innerState;
    public final TextStyleConfig $isVisible;
    public final String $resource;
    public final Restriction $restriction;
    public final boolean $signNumber;

    /**
     * The final int argument is ignored.
     */
    public TextButtonLambda(String str, Restriction restriction, androidx.compose.ui.d.a modifier, CornerShape cornerShape, boolean enabled, boolean signNumber, TextStyleConfig textStyleConfig, Function0 function0, int i) {
        this.$resource = str;
        this.$restriction = restriction;
        this.$clickLock = modifier;
        this.$colors = cornerShape;
        this.$enabled = enabled;
        this.$signNumber = signNumber;
        this.$isVisible = textStyleConfig;
        this.$innerState = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // The flags are always built from the constant 1.
        int y = ComposeUtils.interleaveBits(1);
        TextStyleConfig textStyleConfig = this.$isVisible;
        Function0 function0 = this.$innerState;
        // The arguments follow the constructor's order, with the composer and flags passed last.
        ContainerComposablesKt.DrawableTextContainer(this.$resource, this.$restriction, this.$clickLock, this.$colors, this.$enabled, this.$signNumber, textStyleConfig, function0, composer, y);
        return Unit.INSTANCE;
    }
}

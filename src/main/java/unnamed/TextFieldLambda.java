package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one ClickableTextRow call so the composer can invoke it again.
 */
public final class TextFieldLambda implements Function2 {
    public final Function0 $fontSize;
    public final int $fill;
    public final Function1 $height;
    public final String $labelResource;
    public final androidx.compose.ui.d $modifier;

    public TextFieldLambda(String str, Function1 function1, Function0 function0, androidx.compose.ui.d modifier, int i) {
        this.$labelResource = str;
        this.$height = function1;
        this.$fontSize = function0;
        this.$modifier = modifier;
        this.$fill = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of $fill is forced on before the value is transformed.
        int y = ComposeUtils.interleaveBits(this.$fill | 1);
        Function0 function0 = this.$fontSize;
        androidx.compose.ui.d modifier = this.$modifier;
        ToolResultComposables.ClickableTextRow(this.$labelResource, this.$height, function0, modifier, composer, y);
        return Unit.INSTANCE;
    }
}

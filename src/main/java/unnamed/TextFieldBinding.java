package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures arguments so the composable can be re-run later with the same values.
 */
public final class TextFieldBinding implements Function2 {
    public final boolean enabled;
    public final ActionColors colors;
    public final DocumentsScreenKey.ProcessState interactionSource;
    public final String text;
    public final Function1 onValueChange;
    public final androidx.compose.ui.d modifier;
    public final Function0 onClick;
    public final Document config;

    public TextFieldBinding(Document config, boolean enabled, ActionColors colors, DocumentsScreenKey.ProcessState interactionSource, String text, Function1 onValueChange, androidx.compose.ui.d modifier, Function0 onClick, int changed) {
        this.config = config;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // The changed bits are rebuilt from the value 1 rather than carried from the first call;
        // the stored changed argument is not used.
        int interleaveBits = ComposeUtils.interleaveBits(1);
        Document config = this.config;
        androidx.compose.ui.d modifier = this.modifier;
        Function0 onClick = this.onClick;
        ToolResultComposables.ToolResultAction(config, this.enabled, this.colors, this.interactionSource, this.text, this.onValueChange, modifier, onClick, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}

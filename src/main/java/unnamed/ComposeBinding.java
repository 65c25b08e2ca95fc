package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeBinding implements Function2 {
    public final int variant;
    public final ScreenState state;
    public final androidx.compose.ui.d modifier;
    public final int changed;

    public ComposeBinding(ScreenState state, androidx.compose.ui.d modifier, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer2 composer = (Composer2) obj;
        // The state must be the type that the chosen variant casts to, or the cast throws
        // ClassCastException.
        switch (variant) {
            case 0:
                {
                    // The low bit is forced on before the flags are passed to render, along with
                    // the stored changed bits.
                    int flags = ComposeUtils.interleaveBits(changed | 1);
                    EditorScreen.render((EditorState.Loaded) state, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = ComposeUtils.interleaveBits(changed | 1);
                    PreviewScreen.render((PreviewState.Ready) state, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}

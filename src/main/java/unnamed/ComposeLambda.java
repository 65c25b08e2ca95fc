package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int variant;
    public final Object receiver;
    public final Object argument;
    public final ResultMarker callback;

    /**
     * The flags argument is not stored. The variant alone picks which composable runs.
     */
    public ComposeLambda(Object receiver, Object argument, ResultMarker resultMarker, int flags, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
        this.callback = resultMarker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // The second argument is ignored. The change flags are fixed constants, not taken from the
        // caller.
        Composer2 composer = (Composer2) obj;
        switch (variant) {
            // The receiver, argument and callback must match this variant's types, or the casts
            // throw ClassCastException.
            case 0:
                {
                    // The value 49 is passed through interleaveBits into the changed mask for
                    // itemRow.
                    int changed = ComposeUtils.interleaveBits(49);
                    androidx.compose.ui.d modifier = (androidx.compose.ui.d) this.argument;
                    Function0 onClick = (Function0) callback;
                    DocumentStorageItemKt.itemRow((DocumentStorageItem) receiver, modifier, onClick, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The value 1 is passed through interleaveBits into the changed mask for
                    // render.
                    int changed = ComposeUtils.interleaveBits(1);
                    ContentModel.Item item = (ContentModel.Item) this.argument;
                    Function1 onSelect = (Function1) callback;
                    ((ListItemRenderer) receiver).render(item, onSelect, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}

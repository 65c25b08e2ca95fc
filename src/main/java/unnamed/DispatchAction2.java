package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One lambda class serves three call sites, and mode chooses which renderer type target is cast
 * to.
 */
public final class DispatchAction2
        implements Function2 {

    public final int mode;
    public final SlotRenderer target;
    public final ContentSlot key;
    public final kotlin.jvm.functions.Function1 function;

    /**
     * The flags argument is accepted but not stored.
     */
    public DispatchAction2(SlotRenderer renderer, ContentSlot slot, kotlin.jvm.functions.Function1 type, int flags, int variant) {
        mode = variant;
        target = renderer;
        key = slot;
        function = type;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer2 composer = (Composer2) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0:
        // Each branch passes interleaveBits(1) as the renderer's changed value.
        int value = ComposeUtils.interleaveBits(1);
        ((VariantSlotRenderer)target).render((ContentSlot.Variant)key, function, composer, value);
        return Unit.INSTANCE;
        case 1:
        value = ComposeUtils.interleaveBits(1);
        ((BasicSlotRenderer)target).render(key, function, composer, value);
        return Unit.INSTANCE;
        default:

        value = ComposeUtils.interleaveBits(1);
        ((DefaultSlotRenderer)target).render(key, function, composer, value);
        return Unit.INSTANCE;
    }
}
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes SdkUtils.renderContent with the owner, value, flags and extra captured at
 * construction.
 */
public final class ComposeRecomposeLambda extends LambdaBase implements Function2 {

    public final int changedBits;
    public final int flags;
    public final Object value;
    public final ContentSlot2 owner;

    public final Object extra;

    public ComposeRecomposeLambda(
            ContentSlot2 owner,
            Object value,
            int flags,
            Object extra,
            int changedBits) {
        super(2);
        this.owner = owner;
        this.value = value;
        this.flags = flags;
        this.extra = extra;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer2 composer1 = (Composer2) composer;
        ((Number) changed).intValue();
        // The incoming changed argument is unboxed but unused. The stored changedBits, with bit 0
        // set, goes through ComposeUtils.interleaveBits instead.
        int changedValue = this.changedBits | 1;
        SdkUtils.renderContent(
                this.owner,
                this.value,
                this.flags,
                this.extra,
                composer1,
                ComposeUtils.interleaveBits(
                        changedValue));
        return Unit.INSTANCE;
    }
}

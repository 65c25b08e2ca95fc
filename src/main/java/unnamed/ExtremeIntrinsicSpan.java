package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * A placeholder with a fixed size, no content and no intrinsic alignment lines.
 */
public final class ExtremeIntrinsicSpan extends PackedSize {

    public ExtremeIntrinsicSpan(int i, int i2) {
        // Packs width into the high and height into the low 32 bits.
        setMeasuredSize((i2 & 4294967295L) | (((long) i) << 32));
    }

    @Override
    public final void layoutContent(long j, float f, Function1<? super LayerSettings, Unit> function1) {
    }

    @Override
    public final int getMinIntrinsicSize(@NotNull AlignmentKey alignmentKey) {
        // Integer.MIN_VALUE signals that no value exists for any alignment key.
        return Integer.MIN_VALUE;
    }
}

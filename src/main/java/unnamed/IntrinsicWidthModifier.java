package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class IntrinsicWidthModifier extends PackedSize {
    /**
     * The height is masked to 32 bits so a negative value cannot overwrite the width half.
     */
    public IntrinsicWidthModifier(int width, int height) {
        // Width in the high 32 bits, height in the low 32 bits
        setMeasuredSize(height & 0xffffffffL | (long) width << 32);
    }

    @Override
    public final void placeWithLayer(long position, float zIndex, Function1<? super ProgressListener, Unit> layerBlock) {
    }

    @Override
    public final int getMinimumWidth(@NotNull AlignmentKey alignmentLine) {
        // Integer.MIN_VALUE is returned for every alignment line.
        return Integer.MIN_VALUE;
    }
}

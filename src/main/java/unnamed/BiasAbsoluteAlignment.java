package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Layout direction is ignored, so the horizontal bias is never mirrored for right-to-left layouts.
 */
public final class BiasAbsoluteAlignment implements AlignmentHolder {
    public final float horizontalBias;

    public BiasAbsoluteAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    @Override
    public final long align(long size, long space, @NotNull Constraints2 layoutDirection) {
        // packed (width, height) of the space left around the content
        long remaining = (long) ((int) (space >> 32) - (int) (size >> 32)) << 32
                | (int) (space & 0xffffffffL) - (int) (size & 0xffffffffL) & 0xffffffffL;
        float one = 1;
        // Bias -1 places the content at 0, bias 0 centres it, and bias 1 puts it at the far edge.
        // With 60 pixels left over, bias 0 gives x = 30.
        int x = Math.round((this.horizontalBias + one) * ((int) (remaining >> 32) / 2.0F));
        // Vertical bias is fixed at -1, so the factor is 0 and y is always 0, the top.
        return Math.round((one + -1.0F) * ((int) (remaining & 0xffffffffL) / 2.0F)) & 0xffffffffL | (long) x << 32;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof BiasAbsoluteAlignment && Float.compare(this.horizontalBias, ((BiasAbsoluteAlignment)other).horizontalBias) == 0 && Float.compare(-1.0f, -1.0f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(-1.0f) + Float.hashCode(this.horizontalBias) * 31;
    }

    @Override
    @NotNull
    public final String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=-1.0)";
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DpSizeValue {
    public final long packedValue;

    public DpSizeValue(long j) {
        this.packedValue = j;
    }

    /**
     * Height is stored as raw float bits in the low 32 bits.
     */
    public static final float getHeight(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    /**
     * Width is stored as raw float bits in the high 32 bits.
     */
    public static final float getWidth(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    @NotNull
    public static String toDisplayString(long j) {
        // Both halves NaN marks an unspecified size
        if (j != 9205357640488583168L) {
            return DpUnit.format(getWidth(j)) + " x " + DpUnit.format(getHeight(j));
        }
        return "DpSize.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the packed bits, so 0.0 and -0.0 sizes differ, while two identical NaN
        // patterns are equal.
        if (obj instanceof DpSizeValue) {
            long other = ((DpSizeValue) obj).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    @NotNull
    public final String toString() {
        return toDisplayString(this.packedValue);
    }
}

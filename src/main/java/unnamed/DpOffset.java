package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A two-dimensional offset in [Dp].
 *
 */
public final class DpOffset {

    public final long packedValue;

    public DpOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DpOffset) {
            return packedValue == ((DpOffset) obj).packedValue;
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
        StringBuilder sb;

        long packedValue = this.packedValue;

        if (packedValue == 9205357640488583168L) {
            sb = new StringBuilder();
            sb.append("DpOffset");

            String str = "Unspecified";

            sb.append(".");
            sb.append(str);

            String unspecified = sb.toString();

            return unspecified;
        }

        return "(" + DpFormatter.format(Float.intBitsToFloat((int) (packedValue >> 32))) + ", " + DpFormatter.format(Float.intBitsToFloat((int) (packedValue & 0xFFFFFFFFL))) + ")";
    }
}

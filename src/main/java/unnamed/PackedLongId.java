package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PackedLongId {

    @NotNull
    public static final Companion companion = new Companion();
    public final long value;

    public PackedLongId(long value) {
        this.value = value;
    }

    public static boolean equalsPacked(long j, Object obj) {
        if (!(obj instanceof PackedLongId)) {
            return false;
        }
        return j == ((PackedLongId) obj).value;
    }

    public static final boolean equalsRaw(long j, long j2) {
        return j == j2;
    }

    @NotNull
    public static String toPairString(long j) {
        StringBuilder sb = new StringBuilder();
        sb.append((int) (j >> 32));
        sb.append((int) (j & 4294967295L));
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsPacked(value, obj);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    @NotNull
    public final String toString() {
        return toPairString(value);
    }

    public static final class Companion {
    }
}

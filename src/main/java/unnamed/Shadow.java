package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable shadow description: packed color, packed offset and a blur radius, compared by value.
 */
public final class Shadow {
    @NotNull
    public static final Shadow DEFAULT = new Shadow();
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final int hashCode() {
        int marker = ColorFilter.marker;
        UnsignedLong.Companion companion = UnsignedLong.companion;
        // Folds color, then offset, then blur with the usual 31 multiplier; equal shadows must
        // agree on all three.
        int result = HashHelper.mixLong(Long.hashCode(this.color) * 31, this.offset, 31);
        return Float.hashCode(this.blurRadius) + result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Shadow)) {
            return false;
        } else {
            Shadow shadow = (Shadow) other;
            if (!ColorFilter.equalsValue(this.color, shadow.color)) {
                return false;
            } else if (!Offset.equalsValue(this.offset, shadow.offset)) {
                return false;
            } else {
                // Float == means 0.0f and -0.0f are equal here while NaN never equals itself.
                return this.blurRadius == shadow.blurRadius;
            }
        }
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = new StringBuilder("Shadow(color=");
        TextBuilders.appendFormatString(this.color, ", offset=", builder);
        return StringBuilderUtils.appendAndBuild(
                builder.append((Object) Offset.asString(this.offset)).append(", blurRadius="), this.blurRadius, ')');
    }

    /**
     * The no-argument form gives opaque black with zero offset and zero blur.
     */
    public Shadow() {
        // 0xFF000000: opaque black, no offset, no blur
        this(ColorFactory.fromArgb(4278190080L), 0L, 0.0f);
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Equality and hash both rely on width and height.
 */
public final class SizeSelector {
    @NotNull
    public final SizeDimension width;
    @NotNull
    public final SizeDimension height;

    public SizeSelector(@NotNull SizeDimension width, @NotNull SizeDimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    @NotNull
    public final String toString() {
        return "SizeSelector(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public final int hashCode() {
        return this.width.hashCode() * 31 + this.height.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SizeSelector)) {
            return false;
        } else {
            SizeSelector selector = (SizeSelector) other;
            // Dimensions are compared by reference, while hashCode uses their own hashCode.
            return this.width != selector.width ? false : this.height == selector.height;
        }
    }
}

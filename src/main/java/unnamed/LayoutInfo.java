package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a layout id.
 */
public final class LayoutInfo {

    public final int layoutId;

    public LayoutInfo(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    @NotNull
    public String toString() {
        return IntCharConcat.concat(new StringBuilder("LayoutInfo(layoutId="), this.layoutId, ')');
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.layoutId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof LayoutInfo) {
            LayoutInfo info = (LayoutInfo) other;
            return this.layoutId == info.layoutId;
        }

        return false;
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

public final class RowColumnChildSelector {
    @NotNull
    public final SelectorType type;
    public final boolean expandWidth;
    public final boolean expandHeight;

    public RowColumnChildSelector(@NotNull SelectorType alignmentType, boolean expandWidth, boolean expandHeight) {
        this.type = alignmentType;
        this.expandWidth = expandWidth;
        this.expandHeight = expandHeight;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RowColumnChildSelector)) {
            return false;
        }
        RowColumnChildSelector m = (RowColumnChildSelector) o;
        if (this.type != m.type) {
            return false;
        }
        if (this.expandWidth != m.expandWidth) {
            return false;
        }
        if (this.expandHeight != m.expandHeight) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.expandHeight) + SelectionHandleResolver.combineBooleanHash(this.type.hashCode() * 31, 31, this.expandWidth);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("RowColumnChildSelector(type=");
        sb.append(this.type);
        sb.append(", expandWidth=");
        sb.append(this.expandWidth);
        sb.append(", expandHeight=");
        return StringUtils.appendAndFinish(sb, this.expandHeight, ')');
    }
}

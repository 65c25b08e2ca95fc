package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A container node for a lazy vertical grid.
 */
public abstract class EmittableLazyGridList extends ContainerNode {

    @NotNull
    public ContentSlot modifier;

    public int horizontalAlignment;

    @NotNull
    public GridColumns numColumns;

    @Override
    @NotNull
    public final ContentSlot getModifier() {
        return this.modifier;
    }

    @Override
    public final void setModifier(@NotNull ContentSlot modifier) {
        this.modifier = modifier;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text always prints activityOptions as null and lists the children on their own
        // lines.
        return "EmittableLazyVerticalGridList(modifier=" + this.modifier + ", horizontalAlignment=" + Alignments.Horizontal.describe(this.horizontalAlignment) + ", numColumn=" + this.numColumns + ", activityOptions=null, children=[\n" + childrenText() + "\n])";
    }

    public EmittableLazyGridList(int value, int flags) {
        super(value, flags);
    }
}

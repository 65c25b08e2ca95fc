package unnamed;

/**
 * Snapshot-backed inset slot; equality and hash use only slotIndex, so two slots with the same
 * index but different labels compare equal.
 */
public final class SnapshotSlot implements DimensionProvider {
    public final int slotIndex;
    public final String label;
    /**
     * Starts at InsetValues.NONE and visible until update is first called.
     */
    public final MutableStateHolder valueState = ComposeUtils.createMutableState(InsetValues.NONE);
    public final MutableStateHolder visibleState = ComposeUtils.createMutableState(Boolean.TRUE);

    public SnapshotSlot(int index, String label) {
        this.slotIndex = index;
        this.label = label;
    }

    public InsetValues getState() {
        return (InsetValues) this.valueState.getValue();
    }

    /**
     * Each side getter returns the same side of the stored insets; left and right take the second
     * argument, top and bottom do not.
     */
    @Override
    public int getTop(DrawScope drawScope) {
        return getState().top;
    }

    @Override
    public int getRight(DrawScope drawScope, Constraints2 constraints) {
        return getState().right;
    }

    @Override
    public int getBottom(DrawScope drawScope) {
        return getState().bottom;
    }

    @Override
    public int getLeft(DrawScope drawScope, Constraints2 constraints) {
        return getState().left;
    }

    public boolean equals(Object other) {
        return this == other || ((other instanceof SnapshotSlot) && this.slotIndex == ((SnapshotSlot) other).slotIndex);
    }

    public int hashCode() {
        return this.slotIndex;
    }

    public String toString() {
        return "" + this.label + '(' + getState().left + ", " + getState().top + ", " + getState().right + ", " + getState().bottom + ')';
    }

    public final void update(WindowInsetsCompat insets, int slotMask) {
        int i = this.slotIndex;
        // A mask of zero updates every slot; otherwise the slot updates only when its index shares
        // a bit with the mask, e.g. index 2 with mask 6.
        if (slotMask == 0 || (slotMask & i) != 0) {
            this.valueState.setValue(insets.impl.getInsets(i));
            this.visibleState.setValue(insets.impl.isVisible(i));
        }
    }
}

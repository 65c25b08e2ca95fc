package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Read-only iterator over a group's children, yielding a table group or a nested iterator for
 * each.
 */
public final class GroupIterator implements Iterator<Object>, ReadOnlyMarker {

    @NotNull
    public final ContainerNode group;
    public final int groupIndex;
    public int position;

    @NotNull
    public final GroupTable slotTable;

    public final int version;

    public GroupIterator(@NotNull GroupTable groupTable, int i, @NotNull ContainerNode containerNode, @NotNull GroupPath path) {
        this.slotTable = groupTable;
        this.groupIndex = i;
        this.group = containerNode;
        // The table version is captured here so groups produced later carry the version seen at
        // creation.
        this.version = groupTable.version;
    }

    @Override
    public final boolean hasNext() {
        // A null child list counts as empty, so hasNext is false.
        ArrayList arrayList = this.group.children;
        return arrayList != null && this.position < arrayList.size();
    }

    @Override
    public final Object next() {
        // Advances position only when children exist; an unexpected child type reports an error
        // instead of returning.
        ArrayList arrayList = this.group.children;
        Object obj = null;
        if (arrayList != null) {
            obj = arrayList.get(this.position++);
        }
        boolean z = obj instanceof GroupAnchor;
        GroupTable groupTable = this.slotTable;
        if (z) {
            int i = ((GroupAnchor) obj).location;
            int i2 = this.version;
            return new TableGroup(groupTable, i, i2);
        }
        if (obj instanceof ContainerNode) {
            ContainerNode containerNode = (ContainerNode) obj;
            // Nested iterators start with a fresh child path at zero.
            return new NestedGroupIterator(groupTable, this.groupIndex, containerNode, new ChildGroupPath(0));
        }
        RuntimeErrors.reportError("Unexpected group information structure");
        throw new UnreachableException(0);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

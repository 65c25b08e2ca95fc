package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PassThroughMeasure implements ParentDataProvider {
    @NotNull
    public final NodeOwner owner;

    public PassThroughMeasure(@NotNull final NodeOwner owner) {
        this.owner = owner;
    }

    /**
     * Returns this node as the parent data and discards the incoming value.
     */
    @Override
    public final Object modifyParentData(final DrawScope drawScope, final Object o) {
        return this;
    }
}

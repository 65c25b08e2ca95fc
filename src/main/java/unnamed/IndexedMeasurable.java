package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a measurable with its position; index is fixed at construction.
 */
public final class IndexedMeasurable extends PackedSize.PlaceableResult {

    @NotNull
    public final Constraints2 measurable;

    public final int index;

    @Override
    @NotNull
    public final Constraints2 getMeasurable() {
        return this.measurable;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    public IndexedMeasurable(int index, @NotNull Constraints2 constraints2) {
        this.index = index;
        this.measurable = constraints2;
    }
}

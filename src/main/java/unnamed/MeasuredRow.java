package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * A measured row that forwards size, alignment lines and placement to its delegate, and adds row
 * offsets, bias and item lists that moveBy shifts.
 */
public final class MeasuredRow implements MeasuredItemInfo, MeasuredLayout {

    public final MeasuredLayout delegate;
    public final int index;
    public final int mainAxisSize;
    public final int spacing;
    public final int crossAxisSize;
    public final LayoutOrientation orientation;
    public final int beforeOffset;
    public final int afterOffset;
    public final int lane;
    public final MeasuredItem header;
    public final MeasuredItem footer;
    public final float alignmentBias;
    public final boolean needsRelayout;
    public final LayoutInfoScope.Constraints layoutInfoScope;

    public final CoroutineScopeLike itemProvider;
    public final boolean reverse;

    public final List<MeasuredItem> placeables;
    public final List<MeasuredItem> trailingPlaceables;

    public MeasuredRow(
            List items,
            int mainAxisSize,
            int spacing,
            int crossAxisSize,
            LayoutOrientation orientation,
            int beforeOffset,
            int afterOffset,
            int lane,
            MeasuredItem header,
            MeasuredItem footer,
            float alignmentBias,
            int index,
            boolean needsRelayout,
            LayoutInfoScope.Constraints layoutInfoScope,
            MeasuredLayout delegate,
            boolean reverse,
            List placeables,
            List trailingPlaceables,
            CoroutineScopeLike itemProvider) {
        this.items = items;
        this.mainAxisSize = mainAxisSize;
        this.spacing = spacing;
        this.crossAxisSize = crossAxisSize;
        this.orientation = orientation;
        this.beforeOffset = beforeOffset;
        this.afterOffset = afterOffset;
        this.lane = lane;
        this.header = header;
        this.footer = footer;
        this.alignmentBias = alignmentBias;
        this.index = index;
        this.needsRelayout = needsRelayout;
        this.layoutInfoScope = layoutInfoScope;
        this.delegate = delegate;
        this.reverse = reverse;
        this.placeables = placeables;
        this.trailingPlaceables = trailingPlaceables;
        this.itemProvider = itemProvider;
    }

    /**
     * Convenience constructor: horizontal orientation, no header or footer, zero bias and index,
     * no relayout, not reversed, empty placeable lists.
     */
    MeasuredRow(
            DefaultResultCodes items,
            int mainAxisSize,
            int spacing,
            int crossAxisSize,
            int beforeOffset,
            int afterOffset,
            int lane,
            LayoutInfoScope.Constraints layoutInfoScope,
            MeasuredLayout delegate,
            CoroutineScopeLike itemProvider) {
        this(
                items,
                mainAxisSize,
                spacing,
                crossAxisSize,
                LayoutOrientation.Horizontal,
                beforeOffset,
                afterOffset,
                lane,
                null,
                null,
                0f,
                0,
                false,
                layoutInfoScope,
                delegate,
                false,
                DefaultResultCodes.EMPTY,
                DefaultResultCodes.EMPTY,
                itemProvider);
    }

    public final List<MeasuredItem> items;

    @Override
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public final boolean isVertical() {
        return this.orientation == LayoutOrientation.Vertical;
    }

    /** Width in the high 32 bits, height in the low 32 bits. */
    @Override
    public final long packedSize() {
        MeasuredLayout delegate = this.delegate;
        // The height is masked to its low 32 bits so a negative height cannot sign-extend over the
        // width bits; e.g. width 3, height 5 packs to 0x0000000300000005.
        return ((long) delegate.getWidth()) << 32 | delegate.getHeight() & 0xffffffffL;
    }

    @Override
    @NotNull
    public final List<MeasuredItem> getItems() {
        return this.items;
    }

    @Override
    public final int getMainAxisSize() {
        return this.mainAxisSize;
    }

    @Override
    public final int getSpacing() {
        return this.spacing;
    }

    @Override
    public final int getCrossAxisSize() {
        return this.crossAxisSize;
    }

    @Override
    @NotNull
    public final LayoutOrientation getOrientation() {
        return this.orientation;
    }

    @Override
    public final int getBeforeOffset() {
        // Returns the stored offset negated, so callers see a positive before-offset as a negative
        // position.
        return -this.beforeOffset;
    }

    @Override
    @NotNull
    public final Map<AlignmentKey, Integer> getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override
    public final void place() {
        this.delegate.place();
    }

    @Override
    public final Function1<PlacementContext, Unit> getPlacementBlock() {
        return this.delegate.getPlacementBlock();
    }

    @Override
    @NotNull
    public final LayoutInfoScope getLayoutInfo() {
        return this.layoutInfoScope;
    }

    /**
     * Returns null when the shift cannot be applied in place, leaving every item untouched;
     * otherwise all items are shifted first and a new row is returned.
     */
    public final MeasuredRow moveBy(int delta) {
        // One row step along the main axis, e.g. size 100 plus spacing 8 gives a span of 108.
        int mainAxisSpan = mainAxisSize + spacing;
        // The new index index - delta must stay in [0, mainAxisSpan), and a reversed row, an empty
        // row or a missing header always rejects the shift.
        if (this.reverse
                || items.isEmpty()
                || header == null
                || index - delta < 0
                || index - delta >= mainAxisSpan) {
            return null;
        }
        // A zero span would divide by zero, so it counts as no fractional change; e.g. delta 54
        // over span 108 lowers the bias by 0.5.
        float fraction = (mainAxisSpan != 0) ? (float) delta / mainAxisSpan : 0f;
        float newAlignmentBias = alignmentBias - fraction;
        // The bias must stay strictly inside (-0.5, 0.5); reaching either bound rejects the shift,
        // as does a missing footer.
        if (footer == null || newAlignmentBias >= 0.5f || newAlignmentBias <= -0.5f) {
            return null;
        }
        MeasuredItem firstItem = (MeasuredItem) CollectionsKt.M(items);
        MeasuredItem lastItem = (MeasuredItem) CollectionsKt.S(items);
        int localBeforeOffset = beforeOffset;
        int localAfterOffset = afterOffset;
        // Rejects the shift when the first or last item would move to or past its offset limit in
        // the direction of travel; the checks come before any item moves, so a rejected call
        // changes nothing.
        if (delta < 0
                ? Math.min(firstItem.position + mainAxisSpan - localBeforeOffset, lastItem.position + mainAxisSpan - localAfterOffset) <= -delta
                : Math.min(localBeforeOffset - firstItem.position, localAfterOffset - lastItem.position) <= delta) {
            return null;
        }
        // Items, placeables and trailing placeables all move by the same delta so their positions
        // stay consistent with each other.
        for (int i = 0; i < items.size(); i++) {
            ((MeasuredItem) items.get(i)).moveBy(delta);
        }
        for (int i = 0; i < placeables.size(); i++) {
            ((MeasuredItem) placeables.get(i)).moveBy(delta);
        }
        for (int i = 0; i < trailingPlaceables.size(); i++) {
            ((MeasuredItem) trailingPlaceables.get(i)).moveBy(delta);
        }
        return new MeasuredRow(
                items,
                mainAxisSize,
                spacing,
                crossAxisSize,
                orientation,
                beforeOffset,
                afterOffset,
                lane,
                header,
                footer,
                newAlignmentBias,
                index - delta,
                needsRelayout || delta > 0,
                layoutInfoScope,
                delegate,
                reverse,
                placeables,
                trailingPlaceables,
                itemProvider);
    }
}

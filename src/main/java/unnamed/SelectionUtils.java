package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SelectionUtils {
    public static final SelectionRange createSelection(SelectionLayoutInfo layout, BoundaryAdjuster adjuster) {
        // Handles are crossed when the end anchor sits before the start, which decides which
        // packed boundary half each handle takes.
        boolean z = layout.crossStatus() == HandleCrossing.CROSSED;
        SelectableTextInfo info = layout.info;
        return new SelectionRange(getAdjustedOffset(info, z, true, 1, adjuster), getAdjustedOffset(info, z, false, 1, adjuster), z);
    }

    public static final SelectionRange.Anchor updateSelection(SelectionLayoutInfo layout, SelectableTextInfo info, SelectionRange.Anchor anchor) {
        boolean z = layout.isStartHandle;
        // The raw offset of the handle being dragged: start offset for the start handle, end
        // offset otherwise.
        int i = z ? info.rawStartOffset : info.rawEndOffset;
        info.getClass();
        LazyMode lazyMode = LazyMode.NONE;
        ValueHolder lazy = LazyFactory.create(lazyMode, new OffsetLineLambda(info, i));
        int start = info.rawStartOffset;
        int end = info.rawEndOffset;
        // Both values are lazy, so the line lookup and snapped anchor are computed only on paths
        // that read them.
        ValueHolder lazy2 = LazyFactory.create(lazyMode, new SnappedAnchorLambda(info, i, z ? end : start, layout, lazy));
        // Only selectable id 1 keeps the previous anchor logic; any other id takes the snapped
        // anchor directly.
        if (anchor.selectableId != 1) {
            return (SelectionRange.Anchor) lazy2.getValue();
        }
        int i2 = info.rawPreviousOffset;
        // An unmoved handle keeps its existing anchor unchanged.
        if (i == i2) {
            return anchor;
        }
        TextLayoutSnapshot layoutResult = info.layoutResult;
        // Moving to a different line than the previous offset always snaps to the word boundary.
        if (((Number) lazy.getValue()).intValue() != layoutResult.paragraphs.lineOf(i2)) {
            return (SelectionRange.Anchor) lazy2.getValue();
        }
        int i3 = anchor.offset;
        long j = layoutResult.wordBoundary(i3);
        // A previous offset of -1 means no earlier position; the rest tests whether the handle
        // moved outward, with direction flipped when crossed.
        if (i2 == -1 || (i != i2
                && ((z ^ ((start < end ? HandleCrossing.NOT_CROSSED : start > end ? HandleCrossing.CROSSED : HandleCrossing.COLLAPSED) == HandleCrossing.CROSSED)) ? i < i2 : i > i2))) {
            int i4 = OffsetUtils.token;
            // The packed word boundary holds start in the high 32 bits and end in the low 32; an
            // anchor on neither edge keeps the raw offset.
            if (i3 != (int) (j >> 32) && i3 != (int) (j & 4294967295L)) {
                return info.anchorForOffset(i);
            }
            return (SelectionRange.Anchor) lazy2.getValue();
        }
        return info.anchorForOffset(i);
    }

    public static final SelectionRange.Anchor getAdjustedOffset(SelectableTextInfo info, boolean z, boolean z2, int i, BoundaryAdjuster adjuster) {
        int i2 = z2 ? info.rawStartOffset : info.rawEndOffset;
        info.getClass();
        // Any mode other than 1 returns the raw offset without boundary snapping.
        if (i != 1) {
            return info.anchorForOffset(i2);
        }
        long boundary = adjuster.boundaryOf(info, i2);
        int i3 = OffsetUtils.token;
        // the boundary packs two offsets: high 32 bits and low 32 bits
        return info.anchorForOffset((int) ((z ^ z2 ? (int) (boundary >> 32) : (int) (4294967295L & boundary)) & 4294967295L));
    }

    public static final SelectionRange.Anchor makeHandle(SelectionRange.Anchor anchor, SelectableTextInfo info, int i) {
        return new SelectionRange.Anchor(info.layoutResult.directionAt(i), i, anchor.selectableId);
    }

    @NotNull
    public static final SelectionRange adjustSelection(@NotNull SelectionRange selection, @NotNull SelectionLayoutInfo directions) {
        boolean b;
        SelectableTextInfo state = directions.info;
        if (selection == null) {
            b = true;
        } else {
            SelectionRange.Anchor start = selection.start;
            long j = start.selectableId;
            SelectionRange.Anchor end = selection.end;
            if (j == end.selectableId) {
                if (start.offset == end.offset) {
                    b = true;
                } else {
                    b = false;
                }
            } else {
                boolean z2 = selection.handlesCrossed;
                if ((z2 ? start : end).offset == 0 && state.layoutResult.input.text.plain.length() == (z2 ? end : start).offset) {
                    BooleanHolder holder = new BooleanHolder();
                    holder.value = true;
                    new SelectionCheckLambda(holder, 2);
                    b = holder.value;
                } else {
                    b = false;
                }
            }
        }
        if (!b) {
            return selection;
        }
        CharSequence charSequence = state.layoutResult.input.text.plain;
        SelectionRange previous = directions.previousSelection;
        // Without a previous selection or with empty text there is nothing to widen to.
        if (previous == null || charSequence.length() == 0) {
            return selection;
        }
        String text = state.layoutResult.input.text.plain;
        int length = text.length();
        boolean z2 = directions.isStartHandle;
        int i = state.rawStartOffset;
        // At offset 0 the only direction is forward, so the following break is used and the
        // crossed flag set to fit the moved handle.
        if (i == 0) {
            int k = ConfigHolder.followingBreak(0, text);
            if (z2) {
                return SelectionRange.copy(selection, makeHandle(selection.start, state, k), null, true, 2);
            }
            return SelectionRange.copy(selection, null, makeHandle(selection.end, state, k), false, 1);
        } else if (i == length) {
            int l = ConfigHolder.precedingBreak(length, text);
            if (z2) {
                return SelectionRange.copy(selection, makeHandle(selection.start, state, l), null, false, 2);
            }
            return SelectionRange.copy(selection, null, makeHandle(selection.end, state, l), true, 1);
        } else {
            boolean crossed = previous.handlesCrossed;
            int nextBoundary;
            // Moving the start handle uncrossed, or the end handle crossed, reaches backward;
            // otherwise forward.
            if (z2 ^ crossed) {
                nextBoundary = ConfigHolder.precedingBreak(i, text);
            } else {
                nextBoundary = ConfigHolder.followingBreak(i, text);
            }
            if (z2) {
                return SelectionRange.copy(selection, makeHandle(selection.start, state, nextBoundary), null, crossed, 2);
            }
            return SelectionRange.copy(selection, null, makeHandle(selection.end, state, nextBoundary), crossed, 1);
        }
    }
}

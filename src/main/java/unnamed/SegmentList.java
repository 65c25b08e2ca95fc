package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SegmentList<T> {
    @NotNull
    public final GrowableArray<IntervalSegment<T>> segments = new GrowableArray<>(0, new IntervalSegment[16]);
    public int size;
    public IntervalSegment<? extends T> lastSegment;

    public final void append2(int count, LazyIntervalContent.Interval sizeProvider) {

        if (count < 0) {
            Logger2.reportIllegalArgument("size should be >=0");
        }

        if (count == 0) {
            return;
        }

        IntervalSegment<T> segment = new IntervalSegment<T>(size, count, sizeProvider);
        size += count;
        segments.add(segment);
    }

    @NotNull
    public final IntervalSegment<T> findSegment(int index) {
        if (index < 0 || index >= size) {
            Logger2.reportIndexOutOfBounds(StringHelpers.appendInt(index, "Index ", ", size ").append(size).toString());
        }
        IntervalSegment<? extends T> segment = lastSegment;
        if (segment != null) {
            int start = segment.start;
            if (index >= start && index < segment.size + start) {
                return (IntervalSegment<T>) segment;
            }
        }
        GrowableArray<IntervalSegment<T>> segments = this.segments;
        int binarySearchIndex = SessionTaskUtils.binarySearchIndex(index, segments);

        //noinspection unchecked
        IntervalSegment<T> segment2 = (IntervalSegment<T>) segments.items[binarySearchIndex];
        lastSegment = segment2;

        return segment2;
    }
}

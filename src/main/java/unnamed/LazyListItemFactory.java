package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;

import java.util.List;

public final class LazyListItemFactory extends MeasuredItemProvider {
    public final LayoutMeasureScope measureScope;
    public final int itemCount;
    public final int spacing;
    public final AlignmentSpecs.AlignmentSpec alignment;
    public final int beforeContentPadding;
    public final int afterContentPadding;
    public final long visualOffset;
    public final MediaSource source;

    public LazyListItemFactory(
            long parentConstraints,
            LazyLayoutProvider lazyLayoutProvider,
            LayoutMeasureScope measureScope,
            int itemCount,
            int spacing,
            AlignmentSpecs.AlignmentSpec alignmentSpec,
            int beforeContentPadding,
            int afterContentPadding,
            long visualOffset,
            MediaSource mediaSource) {
        super(parentConstraints, lazyLayoutProvider, measureScope);
        this.measureScope = measureScope;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.alignment = alignmentSpec;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
        this.visualOffset = visualOffset;
        this.source = mediaSource;
    }

    public final LazyListItem createItem(int index, Object key, Object contentType, List<? extends PackedSize> list, long constraints) {
        LazyLayoutItemAnimator<LazyListItem> animator = this.source.animator;
        return new LazyListItem(
                index,
                list,
                this.alignment,
                this.measureScope.getLayoutDirection(),
                this.beforeContentPadding,
                this.afterContentPadding,
                index == this.itemCount - 1 ? 0 : this.spacing,
                this.visualOffset,
                key,
                contentType,
                animator,
                constraints);
    }
}

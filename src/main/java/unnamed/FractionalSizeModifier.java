package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Sizes the child to a fraction of the incoming maximum on the axes the orientation allows. The
 * child is placed at 0,0, and the layout takes the child's size.
 */
public final class FractionalSizeModifier extends androidx.compose.ui.d.c implements LayoutMeasureNode {
    @NotNull
    public FillDirection orientation;
    public float fraction;

    @Override
    @NotNull
    public final MeasuredLayout measure(@NotNull MeasureHost scope, @NotNull MeasurableChild measurable, long constraints) {
        int minWidth;
        int maxWidth;
        if (ConstraintUtils.hasBoundedWidth(constraints) && orientation != FillDirection.Vertical) {
            // fill the given fraction of the max width, kept within the constraints
            int width = Math.round(ConstraintUtils.getMaxWidth(constraints) * fraction);
            int lower = ConstraintUtils.getMinWidth(constraints);
            // minWidth holds the upper bound at this point. After the clamp it becomes the exact
            // width, and maxWidth equals it, which forces a fixed width. Example: max 300, min 0,
            // fraction 0.5 gives 150. With fraction 0.1 and min 50 the width is 50.
            minWidth = ConstraintUtils.getMaxWidth(constraints);
            if (width < lower) {
                width = lower;
            }
            if (width <= minWidth) {
                minWidth = width;
            }
            maxWidth = minWidth;
        } else {
            // Unbounded width, or a Vertical orientation, passes the width constraints through
            // unchanged.
            minWidth = ConstraintUtils.getMinWidth(constraints);
            maxWidth = ConstraintUtils.getMaxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        if (ConstraintUtils.hasBoundedHeight(constraints) && orientation != FillDirection.Horizontal) {
            // fill the given fraction of the max height, kept within the constraints
            int height = Math.round(ConstraintUtils.getMaxHeight(constraints) * fraction);
            int lower = ConstraintUtils.getMinHeight(constraints);
            // Same clamp as the width, to [min, max] of the height, pinned as the exact height.
            minHeight = ConstraintUtils.getMaxHeight(constraints);
            if (height < lower) {
                height = lower;
            }
            if (height <= minHeight) {
                minHeight = height;
            }
            maxHeight = minHeight;
        } else {
            // Unbounded height, or a Horizontal orientation, passes the height constraints through
            // unchanged.
            minHeight = ConstraintUtils.getMinHeight(constraints);
            maxHeight = ConstraintUtils.getMaxHeight(constraints);
        }
        final PackedSize placeable = measurable.measureWith(ConstraintFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        return MeasureHost.layoutResult(scope, placeable.width, placeable.height, new Function1<PackedSize.Placer, Unit>() {
            @Override
            public Unit invoke(PackedSize.Placer placer) {
                PackedSize.Placer.place(placer, placeable, 0, 0);
                return Unit.INSTANCE;
            }
        });
    }

}

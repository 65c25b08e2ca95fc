package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class OrientationLayoutNode extends androidx.compose.ui.d.c implements LayoutModifierNode {

    @NotNull
    public Orientation orientation;

    @NotNull
    public ArityLambda placementBlock;

    @Override
    @NotNull
    public final MeasureResult measure(@NotNull final MeasureScope measureScope, @NotNull Measurable measurable, long constraints) {
        // The min constraint is kept only across the orientation axis. Along it, the child may
        // measure smaller than the minimum.
        int iMinWidth = this.orientation == Orientation.Vertical ? ConstraintUtils.minWidth(constraints) : 0;
        final int iMinHeight = this.orientation == Orientation.Horizontal ? ConstraintUtils.minHeight(constraints) : 0;
        final PackedSize placeable = measurable.measure(ConstraintsFactory.of(iMinWidth, ConstraintUtils.maxWidth(constraints), iMinHeight, ConstraintUtils.maxHeight(constraints)));
        // The node's own size is clamped into the incoming constraints, even when the child is
        // smaller.
        final int width = kotlin.ranges.b.c(placeable.width, ConstraintUtils.minWidth(constraints), ConstraintUtils.maxWidth(constraints));
        final int height = kotlin.ranges.b.c(placeable.height, ConstraintUtils.minHeight(constraints), ConstraintUtils.maxHeight(constraints));
        final class PlacementBlock extends ArityLambda implements Function1 {
            PlacementBlock() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                PackedSize.PlaceableResult placeableResult = (PackedSize.PlaceableResult) obj;
                // placementBlock is read at placement time, so a later assignment affects the next
                // placement.
                ArityLambda block = OrientationLayoutNode.this.placementBlock;
                // Free space packed as (width << 32 | height)
                long packedDelta = (long) (width - placeable.width) << 32 | height - placeable.height & 0xffffffffL;
                PackedSize.PlaceableResult.place(placeableResult, placeable, ((MatrixMath) ((Function2) block).invoke(new PackedLongId(packedDelta), measureScope.getLayoutDirection())).offset);
                return Unit.INSTANCE;
            }
        }
        return MeasureScope.layout(measureScope, width, height, new PlacementBlock());
    }

    public OrientationLayoutNode() {
        super();
        throw null;
    }

    public OrientationLayoutNode(int i) {
    }
}

package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class OffsetLayoutModifier extends Modifier.Node implements MeasuringNode {
    public float offsetX;
    public float offsetY;
    public boolean rtlAware;

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    @NotNull
    public final MeasureOutcome measure(@NotNull final MeasureContext scope, @NotNull MeasurableChild measurable, long constraints) {
        // The child is measured with the incoming constraints. Its own size is reported, so the
        // offset moves the child without changing the layout size.
        final PackedSize placeable = measurable.measure(constraints);
        final class PlacementBlock extends LambdaBase implements Function1 {
            public PlacementBlock() {
                super(1);
            }

            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object obj) {
                PackedSize.PlaceableResult placeableResult = (PackedSize.PlaceableResult) obj;
                OffsetLayoutModifier node = OffsetLayoutModifier.this;
                // Offsets and the flag are read when placement runs, not when measuring happens.
                // placeRelative is used only when rtlAware is set.
                if (node.rtlAware) {
                    PackedSize.PlaceableResult.placeRelative(placeableResult, placeable, scope.toPixels(node.offsetX), scope.toPixels(node.offsetY));
                } else {
                    PackedSize.PlaceableResult.place(placeableResult, placeable, scope.toPixels(node.offsetX), scope.toPixels(node.offsetY));
                }
                return Unit.INSTANCE;
            }
        }
        return MeasureContext.layout(scope, placeable.width, placeable.height, new PlacementBlock());
    }
}

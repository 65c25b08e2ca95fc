package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Places the measured content at the origin of the layout
public final class MeasurePlacementLambda extends LambdaBase implements Function1 {
    public final PackedSize placeable;

    public MeasurePlacementLambda(PackedSize placeable) {
        super(1);
        this.placeable = placeable;
    }

    /**
     * The argument must be a PlaceableResult. The content is placed with no offset, whatever the
     * size of the layout.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PackedSize.PlaceableResult.place((PackedSize.PlaceableResult) obj, this.placeable, 0, 0);
        return Unit.INSTANCE;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Stacks every child at the origin and sizes the layout to the largest width and the largest
 * height among them.
 */
public final class MaxSizeMeasurePolicy implements MeasurePolicy2 {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final MeasureResult measure(LayoutScope scope, List<? extends Measurable2> measurables, long constraints) {
        int size = measurables.size();
        Object invokeable;
        // The zero- and one-child cases avoid allocating a list; no children give a 0x0 layout
        // that places nothing.
        switch (size) {
            case 0:
                invokeable = NoOpLambda.INSTANCE;
                return LayoutScope.layout(scope, 0, 0, (Function1) invokeable);
            case 1:
                Object singleMeasurable = measurables.get(0);
                // Every child is measured against the parent's constraints unchanged.
                PackedSize singlePlaceable = ((Measurable2) singleMeasurable).measure(constraints);
                invokeable = new SingleChildLambda(singlePlaceable);
                return LayoutScope.layout(scope, singlePlaceable.width, singlePlaceable.height, (Function1) invokeable);
            default:
                break;
        }
        Iterable measurables2 = (Iterable) measurables;
        ArrayList childrenList = new ArrayList(measurables.size());
        Collection allChildren = (Collection) measurables2;
        int measurablesSize = allChildren.size();
        int maxHeight = 0;
        // Despite its name, this holds the largest width.
        int maxWeight = 0;

        Object placeable;
        for (int i = 0; i < measurablesSize; ++i) {
            placeable = measurables.get(i);
            PackedSize obj = ((Measurable2) placeable).measure(constraints);
            maxWeight = Math.max(maxWeight, obj.width);
            maxHeight = Math.max(maxHeight, obj.height);
            // Placeables are kept in measurement order, and ChildrenLambda places them in that
            // same order.
            childrenList.add(obj);
        }

        invokeable = new ChildrenLambda(childrenList);
        return LayoutScope.layout(scope, maxWeight, maxHeight, (Function1) invokeable);
    }
}

package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places every child at (0, 0) in list order, so later children draw over earlier ones.
 */
public final class ChildrenLambda extends LambdaBase implements Function1 {

    public final ArrayList children;

    @Override
    public final Object invoke(Object scope) {
        PackedSize.Placement placementScope = (PackedSize.Placement) scope;

        int lastIndex = ListBuilder.getLastIndex(this.children);

        // An empty list gives lastIndex -1 and nothing is placed.
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                PackedSize.Placement.place(placementScope, (PackedSize) this.children.get(i), 0, 0);
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }

        return Unit.INSTANCE;
    }

    public ChildrenLambda(ArrayList children) {
        super(1);
        this.children = children;
    }
}

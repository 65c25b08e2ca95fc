package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater2 implements Function0 {
    public final SheetState target;
    public final ColorValue first;
    public final ColorValue second;
    public final ColorValue third;

    public StateUpdater2(SheetState target, ColorValue first, ColorValue second, ColorValue third) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SheetState target = this.target;
        target.firstColor = this.first;
        target.secondColor = this.second;
        target.thirdColor = this.third;
        return Unit.INSTANCE;
    }
}

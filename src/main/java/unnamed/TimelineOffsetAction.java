package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimelineOffsetAction extends LambdaBase implements Function1 {
    public final Slot $anchor;
    public final TransitionRunner $controller;
    public final boolean $currentlyAway;
    public final CursorType $item;
    public final Slot $offset;

    public TimelineOffsetAction(CursorType cursorType, Slot slot, Slot slot2, TransitionRunner transitionRunner, boolean z) {
        super(1);
        this.$anchor = slot;
        this.$controller = transitionRunner;
        this.$currentlyAway = z;
        this.$item = cursorType;
        this.$offset = slot2;
    }

    @Override
    public final Object invoke(Object obj) {
        long value = ((OffsetMath) obj).value;
        TransitionRunner controller = this.$controller;
        // The rounded position becomes the new anchor and is handed to the controller first; only
        // then is the offset reset to zero and the pending index set to -1.
        long position = OffsetUtils.round(controller.getPosition(this.$currentlyAway));
        this.$anchor.value = position;
        controller.updatePosition(this.$item, position);
        this.$offset.value = 0L;
        controller.pendingIndex = -1;
        return Unit.INSTANCE;
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Routes nested scroll and fling on the vertical axis into the sheet's anchored drag state.
 */
public final class DragScrollHandler implements VerticalFlingConnection {
    public final SheetState anchoredDraggableState;
    public final Function1<Float, Unit> onDragSettled;

    public DragScrollHandler(SheetState anchoredDraggableState, Function1 onDragSettled) {
        Orientation orientation = Orientation.Vertical;
        this.anchoredDraggableState = anchoredDraggableState;
        this.onDragSettled = onDragSettled;
    }

    @Override
    public final long onPostScroll(long consumed, int source, long available) {
        // Only source 1 moves the sheet after the child scrolled; other sources consume nothing.
        if (source == 1) {
            StateHolder<AnchoredValue> m = this.anchoredDraggableState.anchoredDraggable;
            Orientation orientation = Orientation.Vertical;
            // The low 32 bits of the packed offset hold the y float.
            return toScrollDelta(m.dragTo(Float.intBitsToFloat((int) (0xffffffffL & available))));
        }
        return 0L;
    }

    @Override
    public final long onPreFling(int source, long available) {
        Orientation orientation = Orientation.Vertical;
        float y = Float.intBitsToFloat((int) (available & 0xffffffffL));
        // Before a fling, only upward (negative y) movement from source 1 is taken by the sheet.
        if (y < 0.0f && source == 1) {
            return toScrollDelta(this.anchoredDraggableState.anchoredDraggable.dragTo(y));
        }
        return 0L;
    }

    @Override
    public final Object onPostFling(long consumed, long available, Continuation<? super Velocity> $completion) {
        Orientation orientation = Orientation.Vertical;
        float y = Velocity.getY(available);

        // Always reports the remaining y velocity and claims all of it as consumed.
        this.onDragSettled.invoke(Float.valueOf(y));

        return new Velocity(available);
    }

    @Override
    public final Object onPreFlingVelocity(long available, Continuation<? super Velocity> $completion) {
        Orientation orientation = Orientation.Vertical;
        float buttom = Velocity.getY(available);

        SheetState state = this.anchoredDraggableState;
        float offset = state.anchoredDraggable.offset();
        float min = state.anchoredDraggable.anchors().minAnchor();

        // Claims the fling only when moving up while the sheet sits below its min anchor; otherwise
        // reports zero consumed.
        if (buttom < 0.0f && offset > min) {
            this.onDragSettled.invoke(Float.valueOf(buttom));
        } else {
            available = 0L;
        }

        return new Velocity(available);
    }

    // Packs (0, delta) into an offset value: x in the high 32 bits, y in the low 32 bits.
    public final long toScrollDelta(float delta) {
        Orientation orientation = Orientation.Vertical;
        Orientation orientation1 = Orientation.Vertical;
        // Example: delta 5f gives 0x0000000040A00000, since 0f has raw bits 0.
        return (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(delta) & 0xffffffffL;
    }

}

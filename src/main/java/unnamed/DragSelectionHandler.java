package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Handles one drag step: accumulates the drag delta and moves one end of the selection.
 */
public final class DragSelectionHandler extends LambdaBase implements Function2 {
    public final Slot totalOffset;
    public final TransitionRunner selectionState;
    public final DragHandle textLayoutOwner;
    public final Slot startOffset;
    public final boolean reversed;

    public DragSelectionHandler(DragHandle dragHandle, Slot slot, Slot slot2, TransitionRunner selectionState, boolean reversed) {
        super(2);
        this.totalOffset = slot;
        this.selectionState = selectionState;
        this.textLayoutOwner = dragHandle;
        this.startOffset = slot2;
        this.reversed = reversed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GestureScope gestureScope = (GestureScope) obj;
        long delta = ((OffsetMath) obj2).packedValue;
        Slot slot = this.totalOffset;
        // The total is kept across calls, so each delta adds to the running offset rather than
        // replacing it.
        slot.value = OffsetMath.plus(slot.value, delta);
        TransitionRunner selectionState = this.selectionState;
        LayoutSnapshot snapshot = selectionState.layoutHolder.get();
        // Without a layout snapshot the delta is still accumulated but the selection is left
        // unchanged.
        if (snapshot != null) {
            long plus = OffsetMath.plus(this.startOffset.value, slot.value);
            DragHandle dragHandle = this.textLayoutOwner;
            selectionState.updateSelection(dragHandle, plus);
            PositionMapper mapper = snapshot.mapper;
            SelectionState selectionState2 = selectionState.state;
            boolean reversed = this.reversed;
            int start;
            // When reversed the dragged handle sets start and the old end is kept; otherwise the
            // old start is kept and the dragged handle sets end.
            if (reversed) {
                start = mapper.toOffset(selectionState.getPosition());
            } else {
                long packed = selectionState2.getSelection().packedValue;
                int marker = OffsetUtils.MARKER;
                // The selection packs start in the high 32 bits and end in the low 32 bits.
                start = (int) (packed >> 32);
            }
            int end;
            if (reversed) {
                long packed = selectionState2.getSelection().packedValue;
                int marker = OffsetUtils.MARKER;
                end = (int) (packed & 0xffffffffL);
            } else {
                end = mapper.toOffset(selectionState.getPosition());
            }
            long previousSelection = selectionState2.getSelection().packedValue;
            EditingValue selection = selectionState2.getSelection();
            SelectionHandleResolver selectionHandleResolver = SelectionAdjusters.Companion.standard;
            long computeSelection = selectionState.computeSelection(selection, start, end, this.reversed, selectionHandleResolver, false, false);
            // A non-collapsed selection is never narrowed to a collapsed one by a drag.
            if (OffsetUtils.isCollapsed(previousSelection) || !OffsetUtils.isCollapsed(computeSelection)) {
                selectionState2.setSelection(computeSelection);
            }
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * State holder for the suspended moveDraggingItemToEnd call, keeping the cursor and list state
 * across its suspension points.
 */
@ContinuationMetadata(c = "sh.calvin.reorderable.ReorderableLazyCollectionState", f = "ReorderableLazyCollection.kt", l = {495, 549}, m = "moveDraggingItemToEnd")
public final class MoveDraggingItemContinuation extends SuspendContinuation {

    public CollectionLayout.Item cursor;
    public ReorderableCollectionState lazyState;
    public Object result;
    public int labelBits;
    public final PointerInputKey owner;

    public MoveDraggingItemContinuation(PointerInputKey pointerInputKey, SuspendContinuation suspendLambda) {
        super(suspendLambda);
        this.owner = pointerInputKey;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption of the pending call.
        this.labelBits |= Integer.MIN_VALUE;
        return ReorderableCollectionState.moveDraggingItemToEnd(this.owner, null, this);
    }
}

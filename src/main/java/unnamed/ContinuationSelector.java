package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationSelector extends BaseSlot<SharedBuffer<?>> {
    public ContinuationHolder callback;
    public long pendingId = -1;

    @Override
    public final boolean allocate(SlotOwner owner) {
        SharedBuffer buffer = (SharedBuffer) owner;
        // A slot with pendingId at 0 or above is in use, so allocation fails.
        if (!(this.pendingId >= 0)) {
            long j = buffer.currentIndex;
            // Keeps minIndex at or below every active slot's index.
            if (j < buffer.minIndex) {
                buffer.minIndex = j;
            }
            this.pendingId = j;
            return true;
        }
        return false;
    }

    @Override
    public final Continuation[] free(SlotOwner owner) {
        SharedBuffer buffer = (SharedBuffer) owner;
        long j = this.pendingId;
        // Resets to -1 so the slot can be allocated again, then returns waiters released from the
        // old index.
        this.pendingId = -1L;
        this.callback = null;
        return buffer.collectWaiters(j);
    }
}

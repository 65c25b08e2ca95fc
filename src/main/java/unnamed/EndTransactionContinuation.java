package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "androidx.room.coroutines.PooledConnectionImpl",
        f = "ConnectionPoolImpl.kt",
        l = {562},
        m = "endTransaction"
)
public final class EndTransactionContinuation extends SuspendContinuation {
    // The L$ and Z$ fields carry endTransaction's locals across suspension, and label records the
    // resume point.
    public PooledConnection L$0;
    public ConnectionTransaction L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final PooledConnection this$0;

    public EndTransactionContinuation(PooledConnection connection, SuspendContinuation completion) {
        super(completion);
        this.this$0 = connection;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so endTransaction reuses this continuation
        // instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.endTransaction(false, (SuspendContinuation) this);
    }
}

package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the locals of readDataOrHandleCorruption across suspensions; label records the resume
 * point.
 */
@DebugMetadata(c = "androidx.datastore.core.DataStoreImpl", f = "DataStoreImpl.kt", l = {365, 366, 368, 369, 380, 384}, m = "readDataOrHandleCorruption")
public final class ReadDataContinuation extends SuspendContinuation {
    public Object L$0;
    public Object L$1;
    public Serializable L$2;
    public DataRef L$3;
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final DataStoreImpl<Object> this$0;

    public ReadDataContinuation(DataStoreImpl this$0, SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resume, so the callee reuses this frame instead of
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        return DataStoreImpl.readDataOrHandleCorruption(this.this$0, false, this);
    }
}

package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {

    public final BasePendingResult pendingResult;

    public PendingResultReleaser(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    /**
     * When this object is collected, it releases the pending result's held value before normal
     * finalization.
     */
    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.g(this.pendingResult.e);
        super.finalize();
    }
}

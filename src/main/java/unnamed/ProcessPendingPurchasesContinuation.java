package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * State machine for one suspended processPendingPurchases call. The label records where execution
 * resumes.
 */
@ContinuationMetadata(c = "core.common.play_billing.DefaultPlayStoreInAppPaymentsClient", f = "PlaystoreInAppPaymentsClient.kt", l = { 364 }, m = "processPendingPurchases")
public final class ProcessPendingPurchasesContinuation extends SuspendContinuation
{
    public Object result;
    public int label;
    public final DefaultPlayStoreInAppPaymentsClient client;

    public ProcessPendingPurchasesContinuation(DefaultPlayStoreInAppPaymentsClient paramClient, SuspendContinuation paramContinuation)
    {
        super(paramContinuation);
        this.client = paramClient;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object paramObject)
    {
        this.result = paramObject;
        // The high bit marks this continuation as resumed, so the callee reuses it instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return DefaultPlayStoreInAppPaymentsClient.processPendingPurchases(this.client, null, this);
    }
}

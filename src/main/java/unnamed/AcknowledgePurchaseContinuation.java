package unnamed;

import org.jetbrains.annotations.NotNull;

@ContinuationMetadata(c = "core.common.play_billing.DefaultPlayStoreInAppPaymentsClient", f = "PlaystoreInAppPaymentsClient.kt", l = {377}, m = "acknowledgePurchase")
public final class AcknowledgePurchaseContinuation extends SuspendContinuation {
    public PurchaseItem L$0;
    public Object result;
    public int label;
    public final DefaultPlayStoreInAppPaymentsClient client;

    public AcknowledgePurchaseContinuation(DefaultPlayStoreInAppPaymentsClient defaultPlayStoreInAppPaymentsClient, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.client = defaultPlayStoreInAppPaymentsClient;
    }

    @Override // unnamed.SuspendContinuation
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPlayStoreInAppPaymentsClient.acknowledgePurchase(this.client, null, this);
    }
}

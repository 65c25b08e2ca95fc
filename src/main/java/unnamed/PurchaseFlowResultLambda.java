package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@CoroutineDebugInfo(c = "core.common.play_billing.DefaultPlayStoreInAppPaymentsClient$launchPurchaseFlow$5$1", f = "PlaystoreInAppPaymentsClient.kt", l = {}, m = "invokeSuspend")
public final class PurchaseFlowResultLambda extends SuspendLambda implements Function1 {
   public final DefaultPlayStoreInAppPaymentsClient owner;

   public PurchaseFlowResultLambda(DefaultPlayStoreInAppPaymentsClient owner, Continuation<? super PurchaseFlowResultLambda> continuation) {
      super(1, (Continuation) continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new PurchaseFlowResultLambda(this.owner, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object completion) {
      ((PurchaseFlowResultLambda) (Object) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
      return Boolean.TRUE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      this.owner.purchaseState.setValue(PurchaseResult.resultOk.INSTANCE);
      return Boolean.TRUE;
   }
}

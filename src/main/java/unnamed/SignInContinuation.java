package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.dalnezo.app.android.auth.screens.sign_in.SignInPresenter", f = "SignInPresenter.kt", l = {188, 202, 220}, m = "signIn")
public final class SignInContinuation extends SuspendContinuation {
    public Object firstResult;
    public Object secondResult;
    public Object thirdResult;
    public Object fourthResult;
    public int label;
    public Object result;
    public Function1 callback;
    public final SubscriptionReceiptPresenter presenter;

    public SignInContinuation(SubscriptionReceiptPresenter sustractionPresenter, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.presenter = sustractionPresenter;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        return SubscriptionReceiptPresenter.processAccountReceipt(this.presenter, null, null, null, null, null, this);
    }
}

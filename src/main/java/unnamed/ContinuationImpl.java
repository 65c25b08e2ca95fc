package unnamed;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import com.dalnezo.app.android.payment.DefaultPaymentsRepository;

@CoroutineDebugInfo(
        c = "com.dalnezo.app.android.payment.DefaultPaymentsRepository",
        f = "PaymentsRepository.kt",
        l = 339,
        m = "acknowledgeAccountSubscriptions"
)
public final class ContinuationImpl extends SuspendContinuation {

    public Object result;
    public int label;
    public PurchasedSubscription subscription;
    public Iterator iterator;
    public final DefaultPaymentsRepository repository;

    public ContinuationImpl(DefaultPaymentsRepository repository, Continuation<? super ContinuationImpl> completion) {
        super((Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption. enqueueAcknowledgements is entered again with null and
        // reads its state back from this object.
        this.label |= Integer.MIN_VALUE;
        return DefaultPaymentsRepository.enqueueAcknowledgements(this.repository, null, this);
    }
}

package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

@ContinuationDebugInfo(c = "com.google.firebase.sessions.SessionFirelogPublisherImpl", f = "SessionFirelogPublisher.kt", l = {100}, m = "shouldLogSession")
public final class ShouldLogSessionContinuation extends ContinuationImpl {
    public int label;
    public SessionLogPublisher owner;
    public final SessionLogPublisher publisher;
    public Object result;

    public ShouldLogSessionContinuation(SessionLogPublisher publisher, ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.publisher = publisher;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SessionLogPublisher.checkShouldLog(this.publisher, this);
    }
}

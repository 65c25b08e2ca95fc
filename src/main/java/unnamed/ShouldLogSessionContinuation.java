package unnamed;

import org.jetbrains.annotations.NotNull;

@ContinuationDebugInfo(c = "com.google.firebase.sessions.SessionFirelogPublisherImpl", f = "SessionFirelogPublisher.kt", l = {100}, m = "shouldLogSession")
public final class ShouldLogSessionContinuation extends SuspendContinuation {
    public int label;
    public SessionLogPublisher owner;
    public final SessionLogPublisher publisher;
    public Object result;

    public ShouldLogSessionContinuation(SessionLogPublisher publisher, SuspendContinuation suspendContinuation) {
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

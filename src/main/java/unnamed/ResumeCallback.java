package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completes the completer with the outcome of the deferred job.
 */
public final class ResumeCallback extends LambdaBase implements Function1 {
    public final FutureAdapter.Completer<Object> continuation;
    public final Job deferred;

    public ResumeCallback(FutureAdapter.Completer continuation, Job deferred) {
        super(1);
        this.continuation = continuation;
        this.deferred = deferred;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        FutureAdapter.Completer<Object> continuation = this.continuation;
        if (th != null) {
            if (th instanceof CancellationException) {
                continuation.setCancelled();
            } else {
                continuation.setException(th);
            }
        } else {
            continuation.set(this.deferred.getCompleted());
        }
        return Unit.INSTANCE;
    }
}

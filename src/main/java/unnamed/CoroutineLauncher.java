package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutineLauncher extends StandaloneCoroutine {
    @NotNull
    public final Continuation<Unit> continuation;

    public CoroutineLauncher(@NotNull CoroutineContext coroutineContext,
            @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(coroutineContext, true, false);
        // The block is wrapped without an interceptor and is not run here; it only runs when
        // onStart dispatches it.
        this.continuation = CoroutineIntrinsics.createUnintercepted(this, this, block);
    }

    // Starts the lazily created coroutine; a dispatch failure completes this coroutine and is rethrown.
    @Override
    public final void onStart() {
        try {
            Continuation<Unit> continuation = this.continuation;
            try {
                Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
                RuntimeHelpers.resumeCancellableWith(Unit.INSTANCE, intercepted);
                return;
            } catch (Throwable error) {
                Throwable cause = error;
                // A DispatchException is unwrapped so that both the coroutine's failure and the
                // rethrown error carry the underlying cause rather than the wrapper.
                if (cause instanceof DispatchException) {
                    cause = ((DispatchException) cause).originalCause;
                }
                // The coroutine is completed with the failure before rethrowing, so it does not
                // stay started but unfinished.
                resumeWith(OutcomeFactory.createFailure(cause));
                throw cause;
            }
        } catch (Throwable thrown) {
            // This lets a checked throwable escape through a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

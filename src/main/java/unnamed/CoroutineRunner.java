package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutineRunner {
	/**
	 * Starts the coroutine and resumes it once; any failure during start is also reported to
	 * completion before being rethrown.
	 */
	public static final void runSuspend(@NotNull Function2 function, CoroutineHandle receiver, @NotNull CoroutineHandle completion) {
		try {
			try {
				Continuation continuation = CoroutineIntrinsics.intercept(CoroutineIntrinsics.create(receiver, completion, function));
				ResultHolder.Companion companion = ResultHolder.Companion;
				ContinuationDispatch.resumeCancellable(Unit.INSTANCE, continuation);
				return;
			}
			catch (Throwable thrown) {
				Throwable failure = thrown;
				// Report the wrapped cause rather than the dispatch wrapper
				if (failure instanceof DispatchFailure) {
					failure = ((DispatchFailure) failure).wrapped;
				}
				ResultHolder.Companion companion = ResultHolder.Companion;
				completion.resumeWith(ResultKt.createFailure(failure));
				// Rethrown after completion already received it, so the caller sees the same
				// failure.
				throw failure;
			}
		}
		catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

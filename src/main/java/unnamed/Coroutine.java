package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface Coroutine {
	
	boolean isInProgress();
	
	Object run(@NotNull Dispatchers dispatchers, @NotNull Function2 function2, @NotNull ContinuationImpl suspendContinuation);
	
	/**
	 * Both direction checks default to true; an implementation overrides one only to block that
	 * direction.
	 */
	default boolean canGoForward() {
		return true;
	}
	
	default boolean canGoBackward() {
		return true;
	}
	
	float dispatch(float f);
}

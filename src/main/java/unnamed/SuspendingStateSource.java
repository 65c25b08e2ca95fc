package unnamed;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes state as a flow and as a suspending collect that takes a continuation.
 */
public interface SuspendingStateSource<T> {

  @NotNull
  Flow2<T> getFlow();

  Object collect(
      @NotNull Function2 function2,
      @NotNull SuspendContinuation suspendContinuation);
}

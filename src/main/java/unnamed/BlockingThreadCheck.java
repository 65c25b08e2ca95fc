package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Shared lambda that builds the message for a call made off a blocking thread.
 */
public final class BlockingThreadCheck extends LambdaBase implements Function0 {
  public static final BlockingThreadCheck INSTANCE = new BlockingThreadCheck(0);

  public BlockingThreadCheck(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke() {
    ThreadUtils.Companion.getClass();
    // The message names the current thread, so the failing caller can be found.
    return "Must be called on a blocking thread, was called on " + ThreadUtils.current.describe() + ".";
  }
}

package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Creates a {@link SheetState} for the given scope.
 */
public final class ScopeFactory implements Function1 {
  public final boolean enabled;
  public final Function0 startBlock;
  public final Function0 endBlock;
  public final Function1 callback;

  public ScopeFactory(boolean enabled, Function0 startBlock, Function0 endBlock, Function1 callback) {
    this.enabled = enabled;
    this.startBlock = startBlock;
    this.endBlock = endBlock;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object obj) {
    GestureScope coroutineScope = (GestureScope) obj;

    return new SheetState(this.enabled, this.startBlock, this.endBlock, coroutineScope, this.callback);
  }
}

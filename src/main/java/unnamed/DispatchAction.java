package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that picks its work by kind: 0 clears the holder's value, anything else
 * disposes the target.
 */
public final class DispatchAction extends LambdaBase implements Function0 {
  public final int kind;
  public final Object target;

  public DispatchAction(Object target, int kind) {
    super(0);
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        var holder = (StateHolder) this.target;
        holder.value = null;
        break;
      }
      default:
        ((Disposer) this.target).dispose();
        break;
    }
    return Unit.INSTANCE;
  }
}

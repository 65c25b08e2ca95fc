package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Identity function: (x) -> x
 */
public final class IdentityFunction extends Lambda<Object> implements Function1<Object, Object> {
  public static final IdentityFunction INSTANCE = new IdentityFunction(1);

  @Override
  public final Object invoke(Object obj) {
    return obj;
  }

  public IdentityFunction(int arity) {
    super(arity);
  }
}

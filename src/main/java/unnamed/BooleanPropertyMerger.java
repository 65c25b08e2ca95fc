package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

/** Merge policy that keeps the parent value. */
public final class BooleanPropertyMerger extends Lambda implements Function2 {
  public static final BooleanPropertyMerger INSTANCE = new BooleanPropertyMerger(2);

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Boolean parentValue = (Boolean) obj;
    ((Boolean) obj2).booleanValue();
    return parentValue;
  }

  public BooleanPropertyMerger(int arity) {
    super(arity);
  }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** General-purpose Function1 instances. */
public final class MultiLambda extends LambdaBase implements Function1 {
  public static final MultiLambda ZERO = new MultiLambda(1, 0);
  public static final MultiLambda ONE = new MultiLambda(1, 1);
  public static final MultiLambda TWO = new MultiLambda(1, 2);
  public static final MultiLambda THREE = new MultiLambda(1, 3);

  public final int caseIndex;

  public MultiLambda(int arity, int caseIndex) {
    super(arity);
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (caseIndex) {
      case 0:
        {
          ViewHolderItem viewholderitem = (ViewHolderItem) obj;
          PropertyRef<Object>[] properties = SemanticsProperties.delegatedProperties;
          PropertyKey key = SemanticsPropertyKeys.MARKER;
          Unit unit = Unit.INSTANCE;
          viewholderitem.set(key, unit);
          return unit;
        }
      case 1:
        {
          ((Number) obj).longValue();
          return Unit.INSTANCE;
        }
      case 2:
        {
          NodeHandle composable = (NodeHandle) obj;
          if (composable.isAttached()) {
            composable.invalidate();
          }
          return Unit.INSTANCE;
        }
      default:
        {
          SelectionSource source = (SelectionNode) obj;
          Number number = source.getOffset();
          OffsetPair pair;
          if (number != null) {
            int intValue = number.intValue();
            long range = source.packedRange;
            int defaultValue = RangeConstants.DEFAULT;
            pair = new OffsetPair(0, intValue - (int) (range & 0xffffffffL));
          } else {
            pair = null;
          }
          return pair;
        }
    }
  }
}

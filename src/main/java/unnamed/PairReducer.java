package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class PairReducer extends LambdaBase implements Function2 {
   /**
    * A shared fold step. A ReusableSlot entry replaces the pair's first element and keeps the
    * second. Any other entry is added to the ContentSlot through withEntry, keeping the first.
    */
   public static final PairReducer INSTANCE = new PairReducer(2);

   @Override
   public final Object invoke(Object obj, Object obj2) {
      Pair pair = (Pair) obj;
      ContentSlot.Entry entry = (ContentSlot.Entry) obj2;
      return entry instanceof ReusableSlot.Entry ?
              new Pair<>(entry, pair.getSecond()) :
              new Pair<>(pair.getFirst(), ((ContentSlot) pair.getSecond()).withEntry(entry));
   }

   public PairReducer(int arity) {
      super(arity);
   }
}

package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class PairCombiner extends LambdaBase implements Function2 {
    public static final PairCombiner INSTANCE = new PairCombiner(2);

    /**
     * Fold step. An AnchorElement replaces the first slot and keeps the second. Any other element
     * is added to the ContentSlot in the second slot.
     */
    @Override
    public final Object invoke(Object accumulated, Object item) {
        Pair pair = (Pair) accumulated;
        ContentSlot.Element element = (ContentSlot.Element) item;
        boolean anchored = element instanceof AnchorElement;
        Object second = pair.getSecond();
        if (anchored) {
            return new Pair(element, second);
        }
        return new Pair(pair.getFirst(), ((ContentSlot) second).plus(element));
    }

    public PairCombiner(int i) {
        super(i);
    }
}

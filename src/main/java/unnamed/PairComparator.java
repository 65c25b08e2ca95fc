package unnamed;

import java.io.Serializable;

public final class PairComparator extends BaseOrdering implements Serializable {
    public static final PairComparator INSTANCE = new PairComparator();

    public PairComparator() {
        super(0);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ValuePair pair = (ValuePair) obj;
        ValuePair pair2 = (ValuePair) obj2;
        CompareChain chain = CompareChain.START;
        return chain.compare(pair.first, pair2.first).compare(pair.second, pair2.second).result();
    }
}

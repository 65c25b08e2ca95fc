package unnamed;

import java.util.Comparator;

public final class DescendingKeyComparator<T> implements Comparator {
    @Override
    public int compare(final Object lhs, final Object rhs) {
        // The arguments are swapped, so larger codes sort first.
        return NullSafeComparator.compareNullable(((ErrorInfo) rhs).code, ((ErrorInfo) lhs).code);
    }
}

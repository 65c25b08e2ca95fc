package unnamed;

import java.util.Comparator;

public final class ByFieldComparator<T> implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    SortedEntries.Entry dVar = (SortedEntries.Entry) obj;
    SortedEntries.Entry dVar2 = (SortedEntries.Entry) obj2;

    return Comparisons.compareValues(dVar.key, dVar2.key);
  }
}

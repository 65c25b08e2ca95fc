package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * Works out the list positions to keep for a slot: keyed items outside the range first, then every
 * index in the range.
 */
public final class IndexRangeCalculator {
  @NotNull
  public static final List<Integer> collectIndices(@NotNull ContentSlot2 slot, @NotNull KeyedItems items, @NotNull RangeSource source) {
    // Returns the empty list when there are neither ranges nor keyed items.
    if (!((source.ranges.size != 0) | (!items.entries.isEmpty()))) {
      return EmptyList.INSTANCE;
    }
    var result = new ArrayList<Integer>();
    boolean flag = source.ranges.size != 0;
    IntProgression range;
    if (flag) {
      Object companion = IntRange.Companion;
      int size = source.ranges.size;
      if (size == 0) {
        throw new NoSuchElementException("MutableVector is empty.");
      }
      Object[] objs = source.ranges.content;
      int minIndex = ((RangeSource.RangeEntry) objs[0]).index;
      for (int i = 0; i < size; i++) {
        int index = ((RangeSource.RangeEntry) objs[i]).index;
        if (index < minIndex) {
          minIndex = index;
        }
      }
      if (minIndex < 0) {
        Logger2.warn("negative minIndex");
      }
      int maxIndex;
      size = source.ranges.size;
      if (size == 0) {
        throw new NoSuchElementException("MutableVector is empty.");
      }
      maxIndex = ((RangeSource.RangeEntry) source.ranges.content[0]).endIndex;
      Object[] objs2 = source.ranges.content;
      for (int i2 = 0; i2 < size; i2++) {
        int endIndex = ((RangeSource.RangeEntry) objs2[i2]).endIndex;
        if (endIndex > maxIndex) {
          maxIndex = endIndex;
        }
      }
      // The range runs from the smallest start to the largest end, capped at the last slot index.
      // Starts 2 and 5, ends 4 and 9, with 8 items, gives 2..7.
      range = new IntRange(minIndex, Math.min(maxIndex, slot.count() - 1), 1);
    }
    else {
      IntRange.Companion.getClass();
      range = IntRange.EMPTY;
    }
    for (int i = 0; i < items.entries.size(); i++) {
      var keyedItem = (KeyedItems.KeyedItem) items.get(i);
      var key = keyedItem.getKey();
      int position = ColorUtils.findPosition(keyedItem.getIndex(), slot, key);
      int first = range.first;
      // Keeps only positions outside the range that are valid slot indices, so none is added
      // twice.
      if ((!(first <= position) | (position > range.last)) && position >= 0 && position < slot.count()) {
        result.add(position);
      }
    }
    int start = range.first;
    int end  = range.last;
    // A range that is empty or has been capped below its start adds nothing.
    if (start <= end) {
      while (true) {
        result.add(Integer.valueOf(start));
        if (start == end) {
          return result;
        }
        start++;
      }
    }
    return result;
  }
}
